/*
 * Login form for an efun account. getContentView reads "sign" and an optional "data" argument
 * ("user!password" or "user"). initViews shows that account if one was passed, and otherwise fills
 * the form from values. onCreate loads values from the saved efun info, and onDestroyView
 * overwrites it with the form's contents. On login, sign 7 checks the bound email and opens a bind
 * page, while other signs call efunLogin. With sign 4, extra buttons open register,
 * forgot-password and help pages.
 */
package com.talnora.os.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.talnora.os.callback.CheckBindEmailPhoneCallback;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.EfunLoginView;
import com.talnora.os.utils.EfunHelper;

/**
 * efun登录Fragment
 */
public class EfunLoginFragment extends BaseFragment {

	/** 帐号标志 */
	private int sign;
	/** 登陆的view */
	private EfunLoginView efunLoginView;
	/** 用户表单数据 {用户名 , 密码} */
	private String[] values = new String[2];
	/** 用户名 */
	private String userName;
	/** 密码 */
	private String password;
	/** 表单内容是否已在onDestroyView中保存 */
	private boolean formSaved;

	@Override
	protected View getContentView() {
		if (getArguments() != null) {
			sign = getArguments().getInt("sign");
			String data = getArguments().getString("data");
			// Once onDestroyView has saved the form, the arguments are no longer parsed, so a
			// rebuilt view shows what the user had typed rather than the passed account.
			if (!formSaved && !TextUtils.isEmpty(data)) {
				// 格式为 用户名!密码 或 用户名
				String[] temps = data.split("!", 2);
				if (temps.length == 2) {
					userName = temps[0];
					password = temps[1];
				} else if (temps.length == 1) {
					userName = temps[0];
				}

			}
		}
		return new EfunLoginView(mContext, sign);
	}

	@Override
	protected void initViews() {
		// 初始化view
		efunLoginView = (EfunLoginView) mView;
		// 有传入的账号时优先显示，否则显示已保存的账号信息
		if (!TextUtils.isEmpty(userName)) {
			efunLoginView.getEtAccount().setText(userName);
			// password is still null here when "data" held only a user name.
			efunLoginView.getEtPassword().setText(password);
		} else {
			efunLoginView.getEtAccount().setText(values[0]);
			efunLoginView.getEtPassword().setText(values[1]);
		}
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		efunLoginView.getBtnLogin().setOnClickListener(this);
		// The member, password and problem buttons get this listener only when sign is 4.
		if (sign == 4) {
			efunLoginView.getBtnMember().setOnClickListener(this);
			efunLoginView.getBtnPassword().setOnClickListener(this);
			efunLoginView.getBtnProblem().setOnClickListener(this);
		}
	}

	@Override
	public void onClick(View v) {
		if (v == efunLoginView.getBtnLogin()) {
			final String account = efunLoginView.getEtAccount().getText()
					.toString().trim();
			// Both fields are trimmed for the request, while onDestroyView saves the raw text.
			final String password = efunLoginView.getEtPassword().getText()
					.toString().trim();
			if (TextUtils.isEmpty(account)) {
				toast("toast_empty_account");
				return;
			}
			if (TextUtils.isEmpty(password)) {
				toast("toast_empty_password");
				return;
			}

			// Sign 7 checks the binding: a non-empty email opens ShowBindInfoFragment with
			// "account!email", otherwise BindEmailFragment gets "account!password", the same "!"
			// format this fragment parses.
			if (sign == 7) {
				RequestManager.checkBindEmail(mContext, account, password,
						new CheckBindEmailPhoneCallback() {
							@Override
							public void onFinish(String email, String phone) {
								if (!TextUtils.isEmpty(email)) {
									startFragment(
											new ShowBindInfoFragment(),
											"show_bind_info_fragment",
											account + "!" + email);
								} else {
									startFragment(
											new BindEmailFragment(),
											"bind_email_fragment",
											account + "!" + password);
								}
							}
						});
			} else {
				RequestManager.efunLogin(mContext, account, password);
			}
		} else if (v == efunLoginView.getBtnProblem()) {
			startFragment(new HelpCenterFragment(),
					"help_center_fragment");
		} else if (v == efunLoginView.getBtnMember()) {
			startFragment(new EfunRegisterFragment(),
					"efun_register_fragment");
		} else if (v == efunLoginView.getBtnPassword()) {
			// 携带当前输入的账号
			String account = efunLoginView.getEtAccount().getText().toString();
			// Passes 4 together with the account as currently typed, untrimmed.
			startFragment(new EnterEfunAccountFragment(),
					"enter_efun_account_fragment", 4,
					account);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the default two-slot array; initViews falls back to these values when no
		// account was passed.
		values = EfunHelper.getSavedEfunInfo(mContext);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		values[0] = efunLoginView.getEtAccount().getText().toString();
		values[1] = efunLoginView.getEtPassword().getText().toString();
		// Setting formSaved and clearing userName makes the next getContentView and initViews use
		// values instead of the arguments.
		formSaved = true;
		userName = null;
	}

}
