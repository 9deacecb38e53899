/*
 * Builds a change-password screen inside the base layout's centerContainer: an account line, then
 * old and new password fields, then a confirm button, plus one help-center bottom button. initView
 * creates both password fields first, then calls showGuestInfo so the account line is added above
 * them, and only then adds the fields and the button. Callers read input through getEtOldPassword,
 * getEtNewPassword, getBtnConfirm and getTvAccount. Before initView runs, these return null, and
 * the two EditText getters throw a NullPointerException.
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
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;

import java.util.ArrayList;
import java.util.List;

public class ChangePasswordView extends BaseRelativeLayout {

	private BasePasswordEditText etOldPassword;
	private BasePasswordEditText etNewPassword;
	private BaseButton btnConfirm;
	private TextView tvAccount;

	public ChangePasswordView(Context context) {
		super(context);
	}

	/**
	 * Adds a centred account line at 0.8 of mTextSize, filled by formatting the
	 * "member_name_detail" string with "xxxxxx". Its top margin is mTextSize × 5 in portrait and
	 * mTextSize in landscape, so with mTextSize 40 that is 200 px versus 40 px.
	 */
	private void showGuestInfo() {

		tvAccount = new TextView(mContext);
		tvAccount.setGravity(Gravity.CENTER);
		tvAccount.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		tvAccount.setTextColor(getResources().getColor(
				EfunResourceUtil.findColorIdByName(mContext,
						"ui_text_help_center")));
		String guestStr = String.format(getString("member_name_detail"),
				"xxxxxx");
		tvAccount.setText(guestStr);
		LinearLayout.LayoutParams layoutParams = null;
		if (this.isPortrait) {
			layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = (int) (this.mTextSize * 5);
		} else {
			layoutParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			layoutParams.topMargin = (int) this.mTextSize;
		}
		this.centerContainer.addView(tvAccount, layoutParams);
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		// Builds a new list on every call, holding a single button labelled from
		// "user_help_center".
		List<BaseButton> btnList = new ArrayList<>();
		BaseButton btn = new BaseButton(mContext, true, false);
		btn.getTv().setText(getString("user_help_center"));
		btnList.add(btn);
		return btnList;
	}

	public BaseButton getBtnConfirm() {
		return btnConfirm;
	}

	public EditText getEtNewPassword() {
		return etNewPassword.getEt();
	}

	public EditText getEtOldPassword() {
		return etOldPassword.getEt();
	}

	public TextView getTvAccount() {
		return tvAccount;
	}

	@Override
	public void initView() {

		// Each size table is read as a screen-width fraction at index and a height-to-width ratio
		// at index + 2. With mScreenWidth 1080, a fraction of 0.5 and a ratio of 0.2 give 540 ×
		// 108 px.
		int passwordEtWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int passwordEtHeight = (int) (passwordEtWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index
				+ 2]);

		int confirmBtnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int confirmBtnHeight = (int) (confirmBtnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

		if (this.isPortrait) {
			// Portrait passes 9 and landscape passes 8 to both fields, so the two fields always
			// match each other.
			etOldPassword = new BasePasswordEditText(mContext, 9);
			etNewPassword = new BasePasswordEditText(mContext, 9);
		} else {
			etOldPassword = new BasePasswordEditText(mContext, 8);
			etNewPassword = new BasePasswordEditText(mContext, 8);
		}

		showGuestInfo();

		etOldPassword.getEt().setHint(getString("old_password"));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				passwordEtWidth, passwordEtHeight);
		layoutParams.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(etOldPassword, layoutParams);

		etNewPassword.getEt().setHint(getString("new_password"));
		// Reuses the same LayoutParams object, so the new-password field gets the same size and
		// 0.8 × mTextSize top margin as the old-password field.
		centerContainer.addView(etNewPassword, layoutParams);

		btnConfirm = new BaseButton(mContext, false, true);
		btnConfirm.setTextColorSign(7);
		btnConfirm.getTv().setText(getString("btn_ok"));
		// A fresh params object is needed because the confirm button takes its own width and
		// height from BUTTON_PROBLEM.
		layoutParams = new LinearLayout.LayoutParams(confirmBtnWidth,
				confirmBtnHeight);
		layoutParams.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(btnConfirm, layoutParams);
	}
}
