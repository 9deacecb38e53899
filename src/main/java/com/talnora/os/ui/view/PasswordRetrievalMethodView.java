/*
 * Offers two password-recovery routes as stacked buttons, email then phone, both text-coloured by
 * sign, plus a link-style button for the bottom bar. It only lays out controls; callers decide
 * what each button does through the getters.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择找回密码方式的view：通过邮箱或手机。sign 4 为efun账号，1 为手机账号。
 */
public class PasswordRetrievalMethodView extends BaseRelativeLayout {

	private BaseButton btnEmail;
	private BaseButton btnPhone;
	private BaseButton btnProblem;

	public PasswordRetrievalMethodView(Context context, int sign) {
		super(context, sign);
	}

	@Override
	public void initView() {
		// Both route buttons share one size: the width is a fraction of the screen width and the
		// height a fraction of that width.
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		btnEmail = new BaseButton(mContext, false, true);
		btnEmail.setTextColorSign(sign);
		btnEmail.getTv().setText(getString("btn_retrieve_by_email"));
		LinearLayout.LayoutParams emailPara = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		// The larger gap in portrait pushes the pair lower on the taller screen.
		emailPara.topMargin = (int) (mTextSize * (isPortrait ? 5 : 2));
		centerContainer.addView(btnEmail, emailPara);
		btnPhone = new BaseButton(mContext, false, true);
		btnPhone.setTextColorSign(sign);
		btnPhone.getTv().setText(getString("btn_retrieve_by_phone"));
		LinearLayout.LayoutParams phonePara = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		phonePara.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(btnPhone, phonePara);
		// The first constructor argument is true, as on the forgot-password link in the
		// phone-password view. The button is kept out of centerContainer and is shown only via
		// getBottomBtnList.
		btnProblem = new BaseButton(mContext, true, false);
		btnProblem.getTv().setText(getString("btn_cannot_retrieve"));
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> list = new ArrayList<BaseButton>();
		list.add(btnProblem);
		return list;
	}

	public BaseButton getBtnEmail() {
		return btnEmail;
	}

	public BaseButton getBtnPhone() {
		return btnPhone;
	}

	public BaseButton getBtnProblem() {
		return btnProblem;
	}
}
