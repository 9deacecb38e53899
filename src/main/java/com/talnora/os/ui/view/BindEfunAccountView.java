/*
 * Builds the form that upgrades a guest into a named account, stacked in centerContainer. It holds
 * a guest notice, account and password fields and an upgrade button, plus one help-center button
 * for the bottom bar. Control widths are the screen width times a ratio from Constants.ViewSize at
 * index; heights are those widths times the ratio at index + 2. The getters return the inner
 * EditText objects rather than their wrappers, so callers can read the text directly.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定账号的view
 */
public class BindEfunAccountView extends BaseRelativeLayout {

	private TextView tvDesc;
	private BaseEditText etAccount;
	private BasePasswordEditText etPassword;
	private BaseButton btnConfirm;

	public BindEfunAccountView(Context context) {
		super(context);
	}

	/**
	 * Each call builds a new list and a new button, so a listener set on one result is not on the
	 * next.
	 */
	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> list = new ArrayList<BaseButton>();
		BaseButton btnHelpCenter = new BaseButton(mContext, true, false);
		btnHelpCenter.getTv().setText(getString("user_help_center"));
		list.add(btnHelpCenter);
		return list;
	}

	@Override
	public void initView() {

		// Example: a 1080 px screen and a ratio of 0.8 give an 864 px field, and a height ratio of
		// 0.15 then gives 129 px after truncation.
		int editTextWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int editTextHeight = (int) (editTextWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);
		// 账号
		if (isPortrait) {// 竖屏
			etAccount = new BaseEditText(mContext, 9);
			etPassword = new BasePasswordEditText(mContext, 9);
		} else {
			etAccount = new BaseEditText(mContext, 8);
			etPassword = new BasePasswordEditText(mContext, 8);
		}
		// The notice is added before the fields so that it sits above them in the container.
		showGuestInfo();
		etAccount.getEditText().setHint(getString("hint_enter_member_name"));
		LinearLayout.LayoutParams etPara = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
		etPara.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(etAccount, etPara);
		// 密码
		etPassword.getEt().setHint(getString("hint_password"));
		// Both fields share one params object, so they have the same size and top margin.
		centerContainer.addView(etPassword, etPara);
		// 按钮
		btnConfirm = new BaseButton(mContext, false, true);
		btnConfirm.getTv().setText(getString("btn_upgrade"));
		btnConfirm.setTextColorSign(7);
		LinearLayout.LayoutParams btnPara = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnPara.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(btnConfirm, btnPara);
	}

	public TextView getTvDesc() {
		return tvDesc;
	}

	public EditText getEtAccount() {
		return etAccount.getEditText();
	}

	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	public BaseButton getBtnConfirm() {
		return btnConfirm;
	}

	/**
	 * 显示游客提示信息
	 */
	private void showGuestInfo() {
		LinearLayout.LayoutParams llPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvDesc = new TextView(mContext);
		tvDesc.setGravity(Gravity.CENTER);
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		tvDesc.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		// The guest string's slot is filled with a fixed sample rather than a real number.
		String info = String.format(getString("guest"), "+xxx xxxxxx");
		tvDesc.setText(info);
		// In portrait the notice gets a top margin of five text sizes; in landscape it gets none.
		if (isPortrait) {// 竖屏
			llPara.topMargin = (int) (mTextSize * 5);
			centerContainer.addView(tvDesc, llPara);
		} else {
			centerContainer.addView(tvDesc, llPara);
		}
	}

}
