/*
 * Shows the ways to recover a password and sends the user to the one they pick. The argument
 * bundle supplies a sign and a JSON text holding account, email and phone. getContentView parses
 * that text before the view exists. initViews then disables the email or phone button whose value
 * is missing. onClick passes the account together with the chosen contact to the next screen.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.os.ui.view.PasswordRetrievalMethodView;
import com.talnora.os.utils.ThirdSdkUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 密码找回选择方式fragment
 */
public class PasswordRetrievalMethodFragment extends BaseFragment {

	private PasswordRetrievalMethodView passwordRetrievalView;
	private int sign;
	private String account;
	private String email;
	private String phone;

	@Override
	protected View getContentView() {
		sign = getArguments().getInt("sign");
		String data = getArguments().getString("data");
		if (!TextUtils.isEmpty(data)) {
			try {
				JSONObject json = new JSONObject(data);
				account = json.optString("account");
				// On Android, optString returns a JSON null as the text "null". Skipping that text
				// leaves the field null, so initViews disables the matching button. A parse
				// failure also leaves both fields null.
				if (!"null".equals(json.optString("email"))) {
					email = json.optString("email");
				}
				if (!"null".equals(json.optString("phone"))) {
					phone = json.optString("phone");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return new PasswordRetrievalMethodView(mContext, sign);
	}

	@Override
	protected void initViews() {
		passwordRetrievalView = (PasswordRetrievalMethodView) mView;
		if (TextUtils.isEmpty(email)) {
			passwordRetrievalView.getBtnEmail().setEnabled(false);
		}
		if (TextUtils.isEmpty(phone)) {
			passwordRetrievalView.getBtnPhone().setEnabled(false);
		}
		// Without server phone support the phone button is hidden entirely, even when a phone
		// number exists.
		if (!ThirdSdkUtil.hasServerPhone()) {
			passwordRetrievalView.getBtnPhone().setVisibility(View.GONE);
		}
	}

	@Override
	protected void initListeners() {
		passwordRetrievalView.getBtnEmail().setOnClickListener(this);
		passwordRetrievalView.getBtnProblem().setOnClickListener(this);
		passwordRetrievalView.getBtnPhone().setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
	}

	@Override
	public void onClick(View v) {
		if (v == passwordRetrievalView.getBtnPhone()) {// 手机
			// The argument is the account, then "!phone=", then the number; for example "abc" and
			// "123" give "abc!phone=123".
			startFragment(new PasswordRetrievalFragment(), "password_retrieval_fragment", sign, account + "!phone=" + phone);
		} else if (v == passwordRetrievalView.getBtnEmail()) {// 邮箱
			startFragment(new PasswordRetrievalFragment(), "password_retrieval_fragment", sign, account + "!email=" + email);
		} else if (v == passwordRetrievalView.getBtnProblem()) {// 无法找回
			startFragment(new HelpCenterFragment(), "help_center_fragment");
		}
	}
}
