/*
 * Collects a country code, phone number and password, and asks the server whether that phone
 * account has a bound email. The answer decides which screen comes next. The country code can also
 * be picked from a country list opened for a result, which fills the code field when it returns.
 * Both bind screens receive one text argument whose parts are joined with "!".
 */
package com.talnora.os.ui.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.CheckBindEmailPhoneCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.PhoneLoginView;

/**
 * 用手机号登录fragment
 */
public class PhoneLoginFragment extends BaseFragment {

	private PhoneLoginView phoneLoginView;

	@Override
	protected View getContentView() {
		return new PhoneLoginView(mContext);
	}

	@Override
	protected void initViews() {
		phoneLoginView = (PhoneLoginView) mView;
	}

	@Override
	protected void initListeners() {
		phoneLoginView.getBtnNext().setOnClickListener(this);
		phoneLoginView.getSpinner().setOnClickListener(this);
		phoneLoginView.getSpinner().getEtCountryCode().setOnClickListener(this);
	}

	@Override
	protected void initDatas() {

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 100 with result code 101 is handled here. An empty code in the "data"
		// extra leaves the field unchanged.
		if (requestCode == 100 && resultCode == 101) {
			String countryCode = data.getStringExtra("data");
			if (!TextUtils.isEmpty(countryCode)) {
				phoneLoginView.getSpinner().getEtCountryCode().setText(countryCode);
			}
		}
	}

	@Override
	public void onClick(View v) {
		if (v == phoneLoginView.getBtnNext()) {// 下一步
			final String countryCode = phoneLoginView.getSpinner().getEtCountryCode().getText().toString().trim();
			final String phoneNum = phoneLoginView.getEtPhoneNumber().getText().toString().trim();
			final String password = phoneLoginView.getEtPassword().getText().toString().trim();
			// The checks run in field order and stop at the first empty field, so only one toast
			// shows per tap.
			if (TextUtils.isEmpty(countryCode)) {
				toast("toast_empty_countryCode");
				return;
			}
			if (TextUtils.isEmpty(phoneNum)) {
				toast("toast_empty_phoneNumber");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				toast("toast_empty_password");
				return;
			}
			// The account is sent as the country code, a dash, then the number; for example "1"
			// and "5550100" give "1-5550100".
			RequestManager.checkBindEmail(mContext, countryCode + "-" + phoneNum, password, new CheckBindEmailPhoneCallback() {

				@Override
				public void onFinish(String email, String errMsg) {
					// A bound email opens the info screen with "code-number!email". Otherwise the
					// bind-email screen gets "code-number!password".
					if (!TextUtils.isEmpty(email)) {// 该手机号已绑定邮箱
						startFragment(new ShowBindInfoFragment(), "show_bind_info_fragment", countryCode + "-" + phoneNum + "!" + email);
					} else {// 该手机号未绑定邮箱
						// 输入邮箱
						startFragment(new BindEmailFragment(), "bind_email_fragment", countryCode + "-" + phoneNum + "!" + password);
					}
				}

			});
		} else if (v == phoneLoginView.getSpinner()) {// 国家码下拉键
			startFragmentForResult(this, new CountryListFragment(), "country_list_fragment", 7);
		} else if (v == phoneLoginView.getSpinner().getEtCountryCode()) {// 国家码输入框
			startFragmentForResult(this, new CountryListFragment(), "country_list_fragment", 7);
		}
	}
}
