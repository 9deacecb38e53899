/*
 * Builds the reset-by-code screen: a description line callers fill, a code field paired with a
 * get-code button, a new-password field, a confirm button, and a help-centre button for the bottom
 * bar. sign picks the input styles and the one text colour shared by both action buttons. In
 * portrait the code field and its button stack; in landscape they sit side by side.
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
 * 用验证码重设密码的view
 */
public class PasswordRetrievalView extends BaseRelativeLayout {

	private TextView tvDesc;
	private BaseEditText etVercode;
	private BaseButton btnVercode;
	private BasePasswordEditText etPassword;
	private BaseButton btnCommit;
	private BaseButton btnProblem;

	public PasswordRetrievalView(Context context, int sign) {
		super(context, sign);
	}

	@Override
	public void initView() {
		// Three size pairs come from three ratio tables, and each height is a fraction of its own
		// width; e.g. 1080 × 0.4 = 432 wide and 432 × 0.25 = 108 high.
		int editTextWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int editTextHeight = (int) (editTextWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		int vercodeWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
		int vercodeHeight = (int) (vercodeWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2]);
		int verbtnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
		int verbtnHeight = (int) (verbtnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);
		// Sign 4 keeps colour 4; any other sign falls back to 1.
		int colorSign = sign == 4 ? 4 : 1;

		tvDesc = new TextView(mContext);
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		tvDesc.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		LinearLayout.LayoutParams descPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		descPara.topMargin = (int) (mTextSize * (isPortrait ? 3 : 0.5));
		centerContainer.addView(tvDesc, descPara);

		LinearLayout codeLayout = new LinearLayout(mContext);
		codeLayout.setOrientation(isPortrait ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
		// Wrapped on both axes, so the row's size follows the code field and button rather than
		// the full field width.
		LinearLayout.LayoutParams codePara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		codePara.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(codeLayout, codePara);
		// Sign 4 gives styles 6 and 5 for the code and password fields; other signs give 3 and 2.
		etVercode = new BaseEditText(mContext, sign == 4 ? 6 : 3);
		etVercode.getEditText().setHint(getString("hint_vercode"));
		codeLayout.addView(etVercode, new LinearLayout.LayoutParams(vercodeWidth, vercodeHeight));
		btnVercode = new BaseButton(mContext, false, true);
		btnVercode.setTextColorSign(colorSign);
		// The label template is filled with the number 60 at build time; callers can replace the
		// text later through getBtnVercode.
		btnVercode.getTv().setText(String.format(getString("btn_get_vercode"), 60));
		LinearLayout.LayoutParams verbtnPara = new LinearLayout.LayoutParams(verbtnWidth, verbtnHeight);
		// The gap follows the row's orientation: above the button when stacked, to its left when
		// side by side.
		if (isPortrait) {
			verbtnPara.topMargin = (int) (mTextSize * 0.5);
		} else {
			verbtnPara.leftMargin = (int) (mTextSize * 0.5);
		}
		codeLayout.addView(btnVercode, verbtnPara);

		etPassword = new BasePasswordEditText(mContext, sign == 4 ? 5 : 2);
		etPassword.getEt().setHint(getString("new_password"));
		LinearLayout.LayoutParams etPara = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
		etPara.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(etPassword, etPara);

		btnCommit = new BaseButton(mContext, false, true);
		btnCommit.setTextColorSign(colorSign);
		btnCommit.getTv().setText(getString("btn_ok"));
		// The confirm button reuses the get-code button's size, not the wider field size.
		LinearLayout.LayoutParams btnPara = new LinearLayout.LayoutParams(verbtnWidth, verbtnHeight);
		btnPara.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(btnCommit, btnPara);

		btnProblem = new BaseButton(mContext, false, false);
		// This button is kept out of the centre column and reaches the screen only through
		// getBottomBtnList.
		btnProblem.getTv().setText(getString("user_help_center"));
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> list = new ArrayList<BaseButton>();
		list.add(btnProblem);
		return list;
	}

	public TextView getTvDesc() {
		return tvDesc;
	}

	public EditText getEtVercode() {
		return etVercode.getEditText();
	}

	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	public BaseButton getBtnVercode() {
		return btnVercode;
	}

	public BaseButton getBtnCommit() {
		return btnCommit;
	}

	public BaseButton getBtnProblem() {
		return btnProblem;
	}
}
