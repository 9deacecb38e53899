/*
 * Lets a user enter an account name and, depending on the sign argument, sends it to either a
 * password-change screen or a password-retrieval screen. getContentView reads the sign and data
 * arguments, initViews pre-fills the account field, and initListeners wires the next button to
 * onClick. onClick checks the account with RequestManager and, from the callback, opens the next
 * fragment or shows a dialog that leads to ContactCsFragment.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.CheckAccountCallbackExistence;
import com.talnora.os.callback.CheckBindEmailPhoneCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EnterEfunAccountView;
import com.talnora.os.utils.EfunHelper;

public class EnterEfunAccountFragment extends BaseFragment {
	private EnterEfunAccountView enterEfunAccountView;
	
	private int sign;
	private String account;

	@Override
	protected View getContentView() {
		// Both arguments are read here, before initViews runs, because the view is built with sign
		// and initViews needs account for the pre-fill.
		sign = getArguments().getInt("sign");
		account = getArguments().getString("data");
		return new EnterEfunAccountView(mContext, sign);
	}

	@Override
	protected void initViews() {
		enterEfunAccountView = (EnterEfunAccountView) mView;
		
		if (!TextUtils.isEmpty(account)) {
			enterEfunAccountView.getEtAccount().setText(account);
		} else {
			// When no account was passed, the first element of the saved info array is shown, so
			// that array must hold at least one element.
			String[] values = EfunHelper.getSavedEfunInfo(mContext);
			enterEfunAccountView.getEtAccount().setText(values[0]);
		}
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {
		enterEfunAccountView.getBtnNext().setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == enterEfunAccountView.getBtnNext()) {
			// Declared final so the anonymous callbacks can capture it; it shadows the account
			// field, so the text typed now is sent, not the argument value.
			final String account = enterEfunAccountView.getEtAccount().getText().toString();
			if (TextUtils.isEmpty(account)) {
				toast("toast_empty_account");
			} else { // 输入账号无误
				if (sign == 7) {
					RequestManager.checkAccountExistence(mContext, account,
							new CheckAccountCallbackExistence() {

								@Override
								public void onFinishCheck(boolean isExist) {
									if (isExist) {
										startFragment(new ChangePasswordFragment(), "change_password_fragment", 
												1, account);
									} else {
										toast("toast_account_not_register");
									}
								}
							});
				} else {// 找回密码
					RequestManager.checkAccountBindEmailOrPhone(mContext, account,
							new CheckBindEmailPhoneCallback() {

								@Override
								public void onFinish(String email, String phoneNum) {
									if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phoneNum)) {
										showNotPwdRetrieveMethodDialog(mContext);
									} else {
										// A blank contact becomes the literal text null so both
										// keys always appear in the packed string; account a1 with
										// only phone 555 gives {account=a1,email=null,phone=555}.
										if (TextUtils.isEmpty(email)) {
											email = "null";
										} 
										if (TextUtils.isEmpty(phoneNum)) {
											phoneNum = "null";
										}
										startFragment(new PasswordRetrievalMethodFragment(), "password_retrieval_method_fragment",
												4, "{account=" + account + ",email=" + email + ",phone=" + phoneNum + "}");
									}
								}
							});
				}
			}
		}
	}

	private void showNotPwdRetrieveMethodDialog(Context context) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(EfunHelper.getString(context, "remind"));
		builder.setMessage(EfunHelper.getString(context, "not_password_retrieve_method"));
		builder.setPositiveButton(EfunHelper.getString(context, "btn_contact_cs"),
				new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						startFragment(new ContactCsFragment(), "contact_cs_fragment");
					}
				});
		builder.show();
	}
	
}
