/*
 * Builds the account-entry screen: an account field and a next button stacked in centerContainer,
 * both sized from the screen width. The field's style argument and the button's text colour follow
 * sign, so one class serves both flows named in the class comment. Callers read the field and
 * attach handlers through the getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 输入efun账号的view（找回密码 sign 4、修改密码 sign 7）
 */
public class EnterEfunAccountView extends BaseRelativeLayout {

	private BaseEditText etAccount;
	private BaseButton btnNext;

	public EnterEfunAccountView(Context context, int sign) {
		super(context, sign);
	}

	@Override
	public void initView() {
		// Width is a fraction of the screen width and height a fraction of that width; e.g. 1080
		// px × 0.8 = 864, then 864 × 0.15 = 129.6, truncated to 129.
		int editTextWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int editTextHeight = (int) (editTextWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

		// Only sign 4 yields style 5; every other sign gets 8.
		etAccount = new BaseEditText(mContext, sign == 4 ? 5 : 8);
		etAccount.getEditText().setHint(getString("hint_enter_member_name"));
		LinearLayout.LayoutParams etPara = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
		etPara.topMargin = (int) (mTextSize * (isPortrait ? 5 : 2));
		centerContainer.addView(etAccount, etPara);

		btnNext = new BaseButton(mContext, false, true);
		btnNext.setTextColorSign(sign);
		btnNext.getTv().setText(getString("btn_next"));
		LinearLayout.LayoutParams btnPara = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnPara.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(btnNext, btnPara);
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// There are no bottom buttons here; a fresh empty list is returned on every call.
		return new ArrayList<BaseButton>();
	}

	public EditText getEtAccount() {
		return etAccount.getEditText();
	}

	public BaseButton getBtnNext() {
		return btnNext;
	}
}
