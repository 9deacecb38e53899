/*
 * Shows a phone number passed in the data argument and takes a password for it, with three buttons
 * handled in onClick: login, password retrieval and help. Login sends the trimmed password through
 * RequestManager.efunPhoneLogin. Retrieval first asks which email or phone is bound to the number,
 * then opens either PasswordRetrievalMethodFragment or a dialog pointing to ContactCsFragment.
 */
package com.talnora.os.ui.fragment;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.CheckBindEmailPhoneCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EnterPhonePasswordView;
import com.talnora.os.utils.EfunHelper;

public class EnterPhonePasswordFragment extends BaseFragment {
	private EnterPhonePasswordView enterPhonePasswordView;
	
	private String phoneNum;

	@Override
	protected View getContentView() {
		return new EnterPhonePasswordView(mContext);
	}

	@Override
	protected void initViews() {
		enterPhonePasswordView = (EnterPhonePasswordView) mView;
		
		phoneNum = getArguments().getString("data");
		enterPhonePasswordView.getTvPhoneNumber().setText(phoneNum);
		
		String[] values = EfunHelper.getSavedPhoneInfo(mContext);
		// The password field is pre-filled from the third element of the saved phone info, so that
		// array needs at least three elements.
		enterPhonePasswordView.getEtPassword().setText(values[2]);
	}

	@Override
	protected void initDatas() {

	}

	@Override
	protected void initListeners() {
		enterPhonePasswordView.getBtnProblem().setOnClickListener(this);
		enterPhonePasswordView.getBtnLogin().setOnClickListener(this);
		enterPhonePasswordView.getBtnPassword().setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == enterPhonePasswordView.getBtnLogin()) {
			// Trimmed before the empty check, so a password of only spaces counts as empty and is
			// never sent.
			String password = enterPhonePasswordView.getEtPassword().getText().toString().trim();
			if (TextUtils.isEmpty(password)) {
				toast("toast_empty_password");
			} else {
				RequestManager.efunPhoneLogin(mContext, phoneNum, password);
			}
		} else if (view == enterPhonePasswordView.getBtnPassword()) {
			RequestManager.checkAccountBindEmailOrPhone(mContext, phoneNum, 
					new CheckBindEmailPhoneCallback() {
						
						// The parameter phoneNum shadows the field, so inside this callback it is
						// the bound phone from the server. The field is reached as
						// EnterPhonePasswordFragment.this.phoneNum and goes in under the account
						// key.
						@Override
						public void onFinish(String email, String phoneNum) {
							if (TextUtils.isEmpty(email) && TextUtils.isEmpty(phoneNum)) {
								showNotPwdRetrieveMethodDialog(mContext);
							} else {
								if (TextUtils.isEmpty(email)) {
									email = "null";
								} 
								if (TextUtils.isEmpty(phoneNum)) {
									phoneNum = "null";
								}
								// Unlike the account-entry screen, the number passed here is 1; by
								// this point any blank contact has already become the literal text
								// null.
								startFragment(new PasswordRetrievalMethodFragment(), "password_retrieval_method_fragment",
										1, "{account=" + EnterPhonePasswordFragment.this.phoneNum 
										+ ",email=" + email + ",phone=" + phoneNum + "}");
							}
						}
					});
		} else if (view == enterPhonePasswordView.getBtnProblem()) {
			startFragment(new HelpCenterFragment(), "help_center_fragment");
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
