/*
 * Builds the bind-email form in centerContainer: a notice, an email field, a verification-code
 * field with its request button, and a confirm button. It also supplies a help-center button for
 * the bottom bar. Widths are the screen width times ratios in Constants.ViewSize chosen by index,
 * and heights follow from those widths. Portrait stacks every control vertically, while landscape
 * puts the code field and its button on one horizontal row. The getters hand out the inner
 * EditText objects and the buttons for a fragment to wire up.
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
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑定邮箱的view
 */
public class BindEmailView extends BaseRelativeLayout {

	private BaseEditText etEmail;
	private BaseEditText etVercode;
	private BaseButton btnVercode;
	private BaseButton btnConfirmBind;
	private TextView tvNotice;

	public BindEmailView(Context context) {
		super(context);
	}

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

		// Each height is the width times the ratio at index + 2, so the aspect ratio stays the
		// same across screen sizes; for example, width 600 with ratio 0.2 gives height 120.
		int editTextWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int editTextHeight = (int) (editTextWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		int vercoderWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
		int vercoderHeight = (int) (vercoderWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2]);
		int verbtnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
		int verbtnHeight = (int) (verbtnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);

		// 提示
		tvNotice = new TextView(mContext);
		tvNotice.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		tvNotice.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		// The notice slot is filled with a fixed placeholder rather than a real value.
		String notice = String.format(getString("notice_bind_email"), "xxxxxx");
		tvNotice.setText(notice);
		LinearLayout.LayoutParams llPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		if (isPortrait) {// 竖屏
			llPara.topMargin = (int) (mTextSize * 3);
			// Here the cast applies to mTextSize before the multiply, so a size of 30.6 gives 60,
			// not 61. The top margin above casts after multiplying.
			llPara.leftMargin = (int) mTextSize * 2;
			llPara.rightMargin = (int) mTextSize * 2;
		} else {
			llPara.topMargin = (int) (mTextSize * 0.5);
			llPara.leftMargin = (int) mTextSize * 5;
			llPara.rightMargin = (int) mTextSize * 5;
		}
		centerContainer.addView(tvNotice, llPara);
		// 邮箱输入框
		if (isPortrait) {// 竖屏
			etEmail = new BaseEditText(mContext, 9);
		} else {
			etEmail = new BaseEditText(mContext, 8);
		}
		etEmail.getEditText().setHint(getString("hint_email"));
		LinearLayout.LayoutParams etPara = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
		etPara.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(etEmail, etPara);
		// 验证码输入框
		etVercode = new BaseEditText(mContext, 9);
		etVercode.getEditText().setHint(getString("hint_vercode"));
		// 验证码按钮
		btnVercode = new BaseButton(mContext, false, true);
		btnVercode.setTextColorSign(7);
		String info = String.format(getString("btn_get_vercode"), 60);
		btnVercode.getTv().setText(info);
		if (isPortrait) {// 竖屏
			// 新编辑框
			LinearLayout.LayoutParams editTextParam = new LinearLayout.LayoutParams(vercoderWidth, vercoderHeight);
			editTextParam.topMargin = (int) (mTextSize * 0.5);
			centerContainer.addView(etVercode, editTextParam);
			// 新验证码按钮
			LinearLayout.LayoutParams buttonParam = new LinearLayout.LayoutParams(verbtnWidth, verbtnHeight);
			buttonParam.topMargin = (int) (mTextSize * 0.5);
			centerContainer.addView(btnVercode, buttonParam);
		} else {
			// In landscape the row wraps its content, so its width is the field, plus the gap,
			// plus the button.
			LinearLayout codeLayout = new LinearLayout(mContext);
			codeLayout.setOrientation(LinearLayout.HORIZONTAL);
			LinearLayout.LayoutParams viewPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			centerContainer.addView(codeLayout, viewPara);
			// 新编辑框
			LinearLayout.LayoutParams editParam = new LinearLayout.LayoutParams(vercoderWidth, vercoderHeight);
			codeLayout.addView(etVercode, editParam);
			// 新验证码按钮
			LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(verbtnWidth, verbtnHeight);
			// This half-text-size left margin is the only gap between the code field and its
			// button.
			btnParam.leftMargin = (int) (mTextSize * 0.5);
			codeLayout.addView(btnVercode, btnParam);
		}
		// 确认绑定按钮
		btnConfirmBind = new BaseButton(mContext, false, true);
		btnConfirmBind.setTextColorSign(7);
		btnConfirmBind.getTv().setText(getString("confirm_bind"));
		// The confirm button uses the code button's size rather than the full field width.
		LinearLayout.LayoutParams confirmParam = new LinearLayout.LayoutParams(verbtnWidth, verbtnHeight);
		confirmParam.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(btnConfirmBind, confirmParam);
	}

	public EditText getEtEmail() {
		return etEmail.getEditText();
	}

	public EditText getEtVercode() {
		return etVercode.getEditText();
	}

	public BaseButton getBtnVercode() {
		return btnVercode;
	}

	public BaseButton getBtnConfirmBind() {
		return btnConfirmBind;
	}

	public TextView getTvNotice() {
		return tvNotice;
	}
}
