/*
 * Builds a phone-credentials form: a row with a country-code spinner and phone field, a password
 * field, and a next button. Unlike the sign-driven views, every style here is fixed: input style 9
 * for the spinner and phone field, 8 for the password, and text colour 7. No bottom buttons are
 * returned, so this screen has no help-centre entry.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定邮箱流程中验证手机账号的view：国家码、手机号、密码
 */
public class PhoneLoginView extends BaseRelativeLayout {

	private CountryCodeSpinner spinner;
	private BaseEditText etPhoneNumber;
	private BasePasswordEditText etPassword;
	private BaseButton btnNext;

	public PhoneLoginView(Context context) {
		super(context);
	}

	@Override
	public void initView() {
		int editTextWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int editTextHeight = (int) (editTextWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

		LinearLayout phoneLayout = new LinearLayout(mContext);
		// The row takes the field width and height, and its children fill that height through
		// MATCH_PARENT.
		LinearLayout.LayoutParams phonePara = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
		phonePara.topMargin = (int) (mTextSize * (isPortrait ? 4 : 1));
		centerContainer.addView(phoneLayout, phonePara);
		spinner = new CountryCodeSpinner(mContext, 9, mTextSize);
		// A width of 0 with weights lets the row split its space 2 to 5: with 688 px left after
		// the margin, the spinner gets about 196 and the phone field about 491.
		phoneLayout.addView(spinner, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 2));
		etPhoneNumber = new BaseEditText(mContext, 9);
		// The phone input type selects a dial-style keyboard.
		etPhoneNumber.getEditText().setInputType(InputType.TYPE_CLASS_PHONE);
		etPhoneNumber.getEditText().setHint(getString("hint_phone_number"));
		LinearLayout.LayoutParams numPara = new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 5);
		numPara.leftMargin = (int) (mTextSize * 0.3);
		phoneLayout.addView(etPhoneNumber, numPara);

		etPassword = new BasePasswordEditText(mContext, 8);
		etPassword.getEt().setHint(getString("hint_password"));
		LinearLayout.LayoutParams etPara = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
		etPara.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(etPassword, etPara);

		btnNext = new BaseButton(mContext, false, true);
		btnNext.setTextColorSign(7);
		btnNext.getTv().setText(getString("btn_next"));
		LinearLayout.LayoutParams btnPara = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnPara.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(btnNext, btnPara);
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// Returns a new, empty list on every call.
		return new ArrayList<BaseButton>();
	}

	public CountryCodeSpinner getSpinner() {
		return spinner;
	}

	public EditText getEtPhoneNumber() {
		return etPhoneNumber.getEditText();
	}

	public EditText getEtPassword() {
		// Returns the inner EditText rather than the wrapper.
		return etPassword.getEt();
	}

	public BaseButton getBtnNext() {
		return btnNext;
	}
}
