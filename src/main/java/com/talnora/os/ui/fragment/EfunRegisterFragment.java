/*
 * Registration form for an efun account. onClick checks the account, password, agreement tick and,
 * once it is required, the verification code, then calls efunRegister. onFail shows the returned
 * bitmap and sets needVercode. onSuccess opens a dialog whose button logs in with the credentials
 * the callback returned. The agreement answer comes back through ProxyManager: onHiddenChanged
 * reads it and onDestroyView resets it to 0. userData keeps the typed account and password across
 * rebuilds of the view.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.RegisterCallback;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EfunRegisterView;
import com.talnora.os.utils.EfunHelper;

/**
 * efun注册Fragment
 */
public class EfunRegisterFragment extends BaseFragment {

	/** 注册的view */
	private EfunRegisterView efunRegisterView;
	/** 是否需要验证码 */
	private boolean needVercode;
	/** 用户表单数据 */
	private String[] userData = new String[3];

	@Override
	protected View getContentView() {
		return new EfunRegisterView(mContext);
	}

	@Override
	protected void initViews() {
		efunRegisterView = (EfunRegisterView) mView;

		// 将用户设置的信息回显到输入框中
		efunRegisterView.getEtAccount().setText(userData[0]);
		efunRegisterView.getEtPassword().setText(userData[1]);
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		efunRegisterView.getBtnProblem().setOnClickListener(this);
		efunRegisterView.getBtnRegister().setOnClickListener(this);
		efunRegisterView.getIvAgree().setOnClickListener(this);
		efunRegisterView.getTvAgreement().setOnClickListener(this);
		efunRegisterView.getBtnVercode().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == efunRegisterView.getBtnRegister()) {
			// Only the account is trimmed; the password is used as typed, so a space in it fails
			// the rule below.
			final String account = efunRegisterView.getEtAccount().getText()
					.toString().trim();
			String password = efunRegisterView.getEtPassword().getText()
					.toString();
			String vercode = efunRegisterView.getEtVercode().getText()
					.toString();

			if (TextUtils.isEmpty(account)) {
				toast("toast_empty_account");
				return;
			}

			// The account needs 6 to 18 characters, a letter first and word characters after:
			// "abc123" passes, "1abcde" fails on its first character, and "abc-de" fails on "-".
			if (account.length() < 6 || account.length() > 18
					|| !account.matches("^[a-zA-Z]+\\w+$")) {
				toast("toast_account_rule");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				toast("toast_empty_password");
				return;
			}
			if (password.length() < 6 || password.length() > 16
					|| password.contains(" ")) {
				toast("toast_password_rule");
				return;
			}
			// The tick is the image view's selected state, toggled on click or set by
			// onHiddenChanged.
			if (!efunRegisterView.getIvAgree().isSelected()) {
				toast("toast_user_agreement");
				return;
			}
			// Before needVercode is set, an empty code is sent without complaint.
			if (needVercode && TextUtils.isEmpty(vercode)) {
				toast("hint_enter_vercode");
				return;
			}

			String[] inputData = new String[] { account, password, vercode };

			RequestManager.efunRegister(mContext, account, password, vercode,
					new RegisterCallback() {
						@Override
						public void onFail(Bitmap bitmap) {
							// 错误提醒，验证码
							efunRegisterView.getIvVercode().setImageBitmap(
									bitmap);
							// Shows the code row so the user can type what the bitmap shows.
							efunRegisterView.getVercodeLayout().setVisibility(
									View.VISIBLE);
							needVercode = true;
						}

						@Override
						public void onSuccess(String account, String password) {
							// The dialog formats the returned password into
							// register_success_remind.
							showLoginDialog(mContext, account, password);
						}
					});

		} else if (v == efunRegisterView.getIvAgree()) {
			efunRegisterView.getIvAgree().setSelected(
					!efunRegisterView.getIvAgree().isSelected());
		} else if (v == efunRegisterView.getTvAgreement()) {
			startFragment(new UserAgreementFragment(),
					"user_agreement_fragment");
		} else if (v == efunRegisterView.getBtnVercode()) {
			// Asks for a fresh code image; the bitmap arrives through onFail, and onSuccess does
			// nothing.
			RequestManager.requestVercodeBitmap(mContext,
					new RegisterCallback() {
						@Override
						public void onSuccess(String account, String password) {

						}

						@Override
						public void onFail(Bitmap bitmap) {
							efunRegisterView.getIvVercode().setImageBitmap(
									bitmap);
							efunRegisterView.getVercodeLayout().setVisibility(
									View.VISIBLE);
							needVercode = true;
						}

					});

		} else if (v == efunRegisterView.getBtnProblem()) {
			startFragment(new HelpCenterFragment(),
					"help_center_fragment");
		}
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		// Shown again after the user agreement page: its answer ticks or clears the agreement box.
		int agreement = ProxyManager.getInstance().getUserAgreement();
		// 0 means no answer yet: AGREE ticks the box, any other non-zero value clears it, and hide
		// events are ignored.
		if (!hidden && agreement != 0) {
			efunRegisterView.getIvAgree().setSelected(agreement == ProxyManager.AGREE);
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// 记录用户输入的信息
		userData[0] = efunRegisterView.getEtAccount().getText().toString();
		userData[1] = efunRegisterView.getEtPassword().getText().toString();

		// 做一些重置
		ProxyManager.getInstance().setUserAgreement(0);
	}

	/**
	 * 弹窗显示提示框
	 * 
	 * @param account
	 * @param password
	 */
	private void showLoginDialog(final Context mContext, final String account,
			final String password) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle(EfunHelper.getString(mContext, "remind"));
		String temp = EfunHelper.getString(mContext, "register_success_remind");
		builder.setMessage(String.format(temp, password));
		builder.setPositiveButton(
				EfunHelper.getString(mContext, "btn_login_immediately"),
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Logs in with the account and password from onSuccess, not with the text
						// in the form.
						RequestManager.efunLogin(mContext, account, password);
					}
				});
		builder.show();
	}

}
