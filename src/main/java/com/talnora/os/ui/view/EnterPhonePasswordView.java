/*
 * Builds the password step of phone login: a text view for the phone number, which callers fill
 * through its getter, a masked password field, a login button, a forgot-password link, and a
 * help-centre button held for the bottom bar. It takes no sign, so password style 2 and login text
 * colour 1 are fixed.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 手机账号输入密码登录的view
 */
public class EnterPhonePasswordView extends BaseRelativeLayout {

	private TextView tvPhoneNumber;
	private BasePasswordEditText etPassword;
	private BaseButton btnLogin;
	private BaseButton btnPassword;
	private BaseButton btnProblem;

	public EnterPhonePasswordView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		// Field sizes come from the password-retrieval ratios and button sizes from the
		// problem-button ratios. Each height is derived from its own width, not from the screen
		// height.
		int editTextWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int editTextHeight = (int) (editTextWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

		tvPhoneNumber = new TextView(mContext);
		// The size is set in raw pixels so it matches mTextSize, which the margins are also scaled
		// from.
		tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		tvPhoneNumber.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		LinearLayout.LayoutParams tvPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		// Portrait leaves four text heights of space above; landscape, with less vertical room,
		// leaves one.
		tvPara.topMargin = (int) (mTextSize * (isPortrait ? 4 : 1));
		centerContainer.addView(tvPhoneNumber, tvPara);

		etPassword = new BasePasswordEditText(mContext, 2);
		etPassword.getEt().setHint(getString("hint_password"));
		LinearLayout.LayoutParams etPara = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
		etPara.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(etPassword, etPara);

		btnLogin = new BaseButton(mContext, false, true);
		btnLogin.setTextColorSign(1);
		btnLogin.getTv().setText(getString("btn_login"));
		LinearLayout.LayoutParams btnPara = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnPara.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(btnLogin, btnPara);

		btnPassword = new BaseButton(mContext, true, false);
		btnPassword.getTv().setText(getString("btn_forget_password"));
		// Unlike the login button above, this one wraps its content and sizes itself to its label.
		LinearLayout.LayoutParams pwdPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		pwdPara.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(btnPassword, pwdPara);

		btnProblem = new BaseButton(mContext, false, false);
		// Built but left out of centerContainer; getBottomBtnList hands it on.
		btnProblem.getTv().setText(getString("user_help_center"));
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> list = new ArrayList<BaseButton>();
		list.add(btnProblem);
		return list;
	}

	public TextView getTvPhoneNumber() {
		return tvPhoneNumber;
	}

	public EditText getEtPassword() {
		// Returns the inner EditText rather than the wrapper, so callers read and clear the text
		// directly.
		return etPassword.getEt();
	}

	public BaseButton getBtnLogin() {
		return btnLogin;
	}

	public BaseButton getBtnPassword() {
		return btnPassword;
	}

	public BaseButton getBtnProblem() {
		return btnProblem;
	}
}
