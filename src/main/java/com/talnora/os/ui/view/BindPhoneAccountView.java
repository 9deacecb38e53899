/*
 * Builds the form that upgrades a guest to a phone account. It holds a guest notice, a
 * verification-code field and button, a password field and an upgrade button, plus a help-center
 * button for the bottom bar. initView first adds the notice, then creates the four controls
 * through small factory methods, then places them by orientation. Portrait stacks them in one
 * column. Landscape pairs the code field with the code button, and the password field with the
 * upgrade button, in two rows inside a RelativeLayout.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.ui.view.base.BaseButton;
import com.talnora.os.ui.view.base.BaseEditText;
import com.talnora.os.ui.view.base.BasePasswordEditText;
import com.talnora.os.ui.view.base.BaseRelativeLayout;
import com.talnora.os.utils.Constants;
import com.talnora.os.utils.EfunUIHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 绑手机的view
 */
public class BindPhoneAccountView extends BaseRelativeLayout {

	private BaseEditText etVercode;
	private BaseButton btnVercode;
	private BasePasswordEditText etPassword;
	private BaseButton btnUpgrade;

	public BindPhoneAccountView(Context context) {
		super(context);
	}

	/**
	 * 显示游客提示信息
	 */
	private void showGuestInfo() {
		// The notice goes inside a horizontal row with horizontal-centering gravity rather than
		// straight into centerContainer.
		LinearLayout layout = new LinearLayout(mContext);
		layout.setOrientation(LinearLayout.HORIZONTAL);
		layout.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayout.LayoutParams llPara = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		centerContainer.addView(layout, llPara);
		TextView tvDesc = new TextView(mContext);
		tvDesc.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) (mTextSize * 0.8));
		tvDesc.setTextColor(getResources().getColor(EfunResourceUtil.findColorIdByName(mContext, "ui_text_help_center")));
		// The guest string's slot is filled with a fixed sample rather than the user's number.
		String info = String.format(getString("guest"), "+xxx xxxxxx");
		tvDesc.setText(info);
		layout.addView(tvDesc);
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
		showGuestInfo();

		// Every control here takes the code-field or code-button size, including the password
		// field and the upgrade button.
		int editTextWidth = (int) (mScreenWidth * Constants.ViewSize.EDITTEXT_VERCODE[index]);
		int editTextHeight = (int) (editTextWidth * Constants.ViewSize.EDITTEXT_VERCODE[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_VERCODE[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_VERCODE[index + 2]);
		// All four controls must exist before either layout branch adds them.
		newVercodeEditText();
		newVercodeBtn();
		newPasswordEditText();
		newUpgradeBtn();
		if (isPortrait) {// 竖屏
			LinearLayout.LayoutParams etPara = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
			etPara.topMargin = (int) (mTextSize * 0.8);
			centerContainer.addView(etVercode, etPara);
			LinearLayout.LayoutParams btnPara = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			btnPara.topMargin = (int) (mTextSize * 0.8);
			centerContainer.addView(btnVercode, btnPara);

			// These reuse the code field's and code button's params, so the password field and
			// upgrade button match them in size and top margin.
			centerContainer.addView(etPassword, etPara);
			centerContainer.addView(btnUpgrade, btnPara);
		} else {
			RelativeLayout layout = new RelativeLayout(mContext);
			RelativeLayout.LayoutParams llPara = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
			centerContainer.addView(layout, llPara);
			LinearLayout codeLayout = new LinearLayout(mContext);
			codeLayout.setOrientation(LinearLayout.HORIZONTAL);
			// The generated ids give the RelativeLayout an anchor for placing the password row
			// BELOW the code row. Without that rule, both rows would sit at the top and overlap.
			int viewId = EfunUIHelper.generateViewId();
			codeLayout.setId(viewId);
			RelativeLayout.LayoutParams viewPara = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			viewPara.topMargin = (int) (mTextSize * 0.8);
			layout.addView(codeLayout, viewPara);
			// 新建验证码输入框
			LinearLayout.LayoutParams editParam = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
			// Neither row has a margin between its field and its button.
			codeLayout.addView(etVercode, editParam);
			// 新建验证码按钮
			LinearLayout.LayoutParams btnParam = new LinearLayout.LayoutParams(btnWidth, btnHeight);
			codeLayout.addView(btnVercode, btnParam);

			LinearLayout passwordLayout = new LinearLayout(mContext);
			int id = EfunUIHelper.generateViewId();
			passwordLayout.setId(id);
			passwordLayout.setOrientation(LinearLayout.HORIZONTAL);
			RelativeLayout.LayoutParams layoutParam = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParam.topMargin = (int) (mTextSize * 0.8);
			layoutParam.addRule(RelativeLayout.BELOW, viewId);
			layout.addView(passwordLayout, layoutParam);

			// 新密码输入框
			passwordLayout.addView(etPassword, editParam);
			// 新按钮
			passwordLayout.addView(btnUpgrade, btnParam);
		}
	}

	private void newVercodeEditText() {
		etVercode = new BaseEditText(mContext, 9);
		etVercode.getEditText().setHint(getString("hint_vercode"));
	}

	private void newVercodeBtn() {
		btnVercode = new BaseButton(mContext, false, true);
		btnVercode.setTextColorSign(7);
		// The label is the btn_vercode string with 60 in its slot, whereas BindEmailView formats
		// btn_get_vercode.
		String info = String.format(getString("btn_vercode"), 60);
		btnVercode.getTv().setText(info);
	}

	private void newPasswordEditText() {
		etPassword = new BasePasswordEditText(mContext, 9);
		etPassword.getEt().setHint(getString("hint_password"));
	}

	private void newUpgradeBtn() {
		btnUpgrade = new BaseButton(mContext, false, true);
		btnUpgrade.setTextColorSign(7);
		btnUpgrade.getTv().setText(getString("btn_upgrade"));
	}
}
