/*
 * Builds the efun account page in the base layout's centerContainer. It holds account and password
 * fields, a main button, a row of register and forgot-password links, and a help button handed to
 * the base through getBottomBtnList. Sizes follow the screen width and the Constants.ViewSize
 * ratios picked by index. Sign 7 only changes the main button's text. Every sign other than 4
 * hides the links and the help button.
 */
package com.talnora.os.ui.view;

import android.content.Context;
import android.view.View;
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
 * efun账号登录的view。sign 4 为登录（带注册、忘记密码、帮助），sign 7 为绑定流程中验证账号，只有确认按钮。
 */
public class EfunLoginView extends BaseRelativeLayout {

	private BaseEditText etAccount;
	private BasePasswordEditText etPassword;
	private BaseButton btnLogin;
	private BaseButton btnMember;
	private BaseButton btnPassword;
	private BaseButton btnProblem;

	public EfunLoginView(Context context, int sign) {
		super(context, sign);
	}

	@Override
	public void initView() {
		// Field width is screen width × BUTTON_PASSWORD_RETRIEVAL[index], and height is that width
		// × the entry two places later. For example, 1080 px with ratios 0.8 and 0.15 gives 864 ×
		// 129.
		int editTextWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index]);
		int editTextHeight = (int) (editTextWidth * Constants.ViewSize.BUTTON_PASSWORD_RETRIEVAL[index + 2]);
		int btnWidth = (int) (mScreenWidth * Constants.ViewSize.BUTTON_PROBLEM[index]);
		int btnHeight = (int) (btnWidth * Constants.ViewSize.BUTTON_PROBLEM[index + 2]);

		etAccount = new BaseEditText(mContext, 5);
		etAccount.getEditText().setHint(getString("hint_enter_member_name"));
		LinearLayout.LayoutParams etPara = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
		// Portrait leaves four text heights above the account field, landscape only one.
		etPara.topMargin = (int) (mTextSize * (isPortrait ? 4 : 1));
		centerContainer.addView(etAccount, etPara);

		etPassword = new BasePasswordEditText(mContext, 5);
		etPassword.getEt().setHint(getString("hint_password"));
		LinearLayout.LayoutParams pwdPara = new LinearLayout.LayoutParams(editTextWidth, editTextHeight);
		pwdPara.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(etPassword, pwdPara);

		btnLogin = new BaseButton(mContext, false, true);
		btnLogin.setTextColorSign(4);
		// Only the text depends on sign; the button is the same in both modes.
		btnLogin.getTv().setText(getString(sign == 7 ? "confirm_bind" : "btn_login"));
		LinearLayout.LayoutParams btnPara = new LinearLayout.LayoutParams(btnWidth, btnHeight);
		btnPara.topMargin = (int) (mTextSize * 0.8);
		centerContainer.addView(btnLogin, btnPara);

		// 注册和忘记密码
		LinearLayout linkLayout = new LinearLayout(mContext);
		LinearLayout.LayoutParams linkPara = new LinearLayout.LayoutParams(editTextWidth, LayoutParams.WRAP_CONTENT);
		linkPara.topMargin = (int) (mTextSize * 0.5);
		centerContainer.addView(linkLayout, linkPara);
		btnMember = new BaseButton(mContext, true, false);
		btnMember.getTv().setText(getString("btn_register"));
		// Width 0 with weight 1 on each link splits the row evenly between register and
		// forgot-password.
		linkLayout.addView(btnMember, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		btnPassword = new BaseButton(mContext, true, false);
		btnPassword.getTv().setText(getString("btn_forget_password"));
		linkLayout.addView(btnPassword, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

		// The help button is never added to centerContainer; it only reaches the screen through
		// getBottomBtnList.
		btnProblem = new BaseButton(mContext, false, false);
		btnProblem.getTv().setText(getString("user_help_center"));
		// Only sign 4 wires these buttons, so the bind flow does not show them.
		if (sign != 4) {
			// Hiding the row hides both links at once.
			linkLayout.setVisibility(View.GONE);
			btnProblem.setVisibility(View.GONE);
		}
	}

	@Override
	public List<BaseButton> getBottomBtnList() {
		List<BaseButton> list = new ArrayList<BaseButton>();
		list.add(btnProblem);
		return list;
	}

	public EditText getEtAccount() {
		// The getters return the inner EditText rather than the wrapper, so callers can read and
		// set text directly.
		return etAccount.getEditText();
	}

	public EditText getEtPassword() {
		return etPassword.getEt();
	}

	public BaseButton getBtnLogin() {
		return btnLogin;
	}

	public BaseButton getBtnMember() {
		return btnMember;
	}

	public BaseButton getBtnPassword() {
		return btnPassword;
	}

	public BaseButton getBtnProblem() {
		return btnProblem;
	}
}
