/*
 * Builds the phone-register screen: a phone-number line callers fill, a code field with a get-code
 * button, a password field, a submit button, and a help-centre button for the bottom bar. Sign 7
 * switches the submit label to upgrade and the action colour to 7; every other sign registers with
 * colour 1. The input styles for the code and password fields stay fixed at 3 and 2 whatever the
 * sign, unlike on the reset-by-code screen.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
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
 * 手机号注册的view：手机号、短信验证码、密码
 */
public class PhoneRegisterView extends BaseRelativeLayout {

	private TextView tvPhoneNumber;
	private BaseEditText etVercode;
	private BaseButton btnVercode;
	private BasePasswordEditText etPassword;
	private BaseButton btnRegister;
	private BaseButton btnProblem;

	public PhoneRegisterView(Context context, int sign) {
		super(context, sign);
	}

	@Override
	public void initView() {
		// Each height is a fraction of its own computed width, and the truncation happens after
		// the multiply; e.g. 1080 × 0.3 = 324 wide and 324 × 0.35 = 113.4, giving 113 high.
		int editTextWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int editTextHeight = (int) (editTextWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		int vercodeWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
		int vercodeHeight = (int) (vercodeWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2]);
		int verbtnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
		int verbtnHeight = (int) (verbtnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);
		// Only sign 7 keeps its own colour; any other value maps to 1, so sign 4 here would still
		// be coloured 1.
		int colorSign = sign == 7 ? 7 : 1;

		tvPhoneNumber = new TextView(mContext);
		tvPhoneNumber.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextSize);
		tvPhoneNumber.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		LinearLayout.LayoutParams tvPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		tvPara.topMargin = (int) (mTextSize * (isPortrait ? 3 : 0.5));
		centerContainer.addView(tvPhoneNumber, tvPara);

		LinearLayout codeLayout = new LinearLayout(mContext);
		// Portrait stacks the code field over its button; landscape places them in one row.
		codeLayout.setOrientation(isPortrait ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		LinearLayout.LayoutParams codePara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		codePara.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(codeLayout, codePara);
		etVercode = new BaseEditText(mContext, 3);
		etVercode.getEditText().setHint(getString("hint_vercode"));
		codeLayout.addView(etVercode, new LinearLayout.LayoutParams(vercodeWidth, vercodeHeight));
		btnVercode = new BaseButton(mContext, false, true);
		btnVercode.setTextColorSign(colorSign);
		// The label template receives 60 at build time; callers can change it through
		// getBtnVercode.
		btnVercode.getTv().setText(String.format(getString("btn_get_vercode"), 60));
		LinearLayout.LayoutParams verbtnPara = new LinearLayout.LayoutParams(verbtnWidth, verbtnHeight);
		// The margin direction matches the orientation set above: top when stacked, left when side
		// by side.
		if (isPortrait) {
			verbtnPara.topMargin = (int) (mTextSize * 0.5);
		} else {
			verbtnPara.leftMargin = (int) (mTextSize * 0.5);
		}
		codeLayout.addView(btnVercode, verbtnPara);

		etPassword = new BasePasswordEditText(mContext, 2);
		etPassword.getEt().setHint(getString("hint_password"));
		LinearLayout.LayoutParams etPara = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
		etPara.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(etPassword, etPara);

		btnRegister = new BaseButton(mContext, false, true);
		btnRegister.setTextColorSign(colorSign);
		// The same sign test as colorSign chooses the label key, so colour and text always change
		// together.
		btnRegister.getTv().setText(getString(sign == 7 ? "btn_upgrade" : "btn_register"));
		// The submit button is sized like the get-code button, not like the full-width fields.
		LinearLayout.LayoutParams btnPara = new LinearLayout.LayoutParams(verbtnWidth, verbtnHeight);
		btnPara.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(btnRegister, btnPara);

		btnProblem = new BaseButton(mContext, false, false);
		// Held out of centerContainer and exposed only through getBottomBtnList and getBtnProblem.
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

	public EditText getEtVercode() {
		return etVercode.getEditText();
	}

	public BaseButton getBtnVercode() {
		return btnVercode;
	}

	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	public BaseButton getBtnRegister() {
		return btnRegister;
	}

	public BaseButton getBtnProblem() {
		return btnProblem;
	}
}
