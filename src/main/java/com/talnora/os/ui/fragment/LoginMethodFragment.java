/*
 * Builds the first login page from the configured login order and routes its clicks.
 * getContentView keeps only the guest, efun and phone types, in their configured order, and logs
 * every other type. initListeners wires each button plus the help button to onClick. onClick finds
 * the clicked view in the view's button map and acts on its key.
 */
package com.talnora.os.ui.fragment;

import android.view.View;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.bean.LoginOrderBean;
import com.talnora.os.control.RequestManager;
import com.talnora.os.ui.view.LoginMethodView;
import com.talnora.os.ui.view.base.BaseLoginButton;
import com.talnora.os.utils.EfunLoginUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 登录首页：按登录顺序列出登录方式（游客、efun账号、手机号）。
 */
public class LoginMethodFragment extends BaseFragment {

	/** 有页面可接的登录方式 */
	private static final String TYPE_MAC = "mac";
	private static final String TYPE_EFUN = "efun";
	private static final String TYPE_PHONE = "phone_login";

	private LoginMethodView loginMethodView;

	@Override
	protected View getContentView() {
		// Types of third-party sign-ins whose SDK is absent have no page to go to.
		List<LoginOrderBean> beans = new ArrayList<LoginOrderBean>();
		// The list order is kept as configured, and only the types matched below are passed to the
		// view.
		for (LoginOrderBean bean : EfunLoginUtils.getInstance().getLoginOrderBeans()) {
			String type = bean.getLogintype();
			if (TYPE_MAC.equals(type) || TYPE_EFUN.equals(type) || TYPE_PHONE.equals(type)) {
				beans.add(bean);
			} else {
				EfunLogUtil.logW("login type without a page: " + type);
			}
		}
		return new LoginMethodView(mContext, beans);
	}

	@Override
	protected void initViews() {
		loginMethodView = (LoginMethodView) mView;
	}

	@Override
	protected void initDatas() {
	}

	@Override
	protected void initListeners() {
		// Every button the view built gets this fragment as its listener, so onClick has to handle
		// any key in the map.
		for (BaseLoginButton btn : loginMethodView.getLoginButtons().values()) {
			btn.setOnClickListener(this);
		}
		loginMethodView.getBtnProblem().setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == loginMethodView.getBtnProblem()) {
			startFragment(new HelpCenterFragment(), "help_center_fragment");
			return;
		}
		// Buttons are matched by identity against the map values, and the loop does not stop at
		// the first match.
		for (Map.Entry<String, BaseLoginButton> entry : loginMethodView.getLoginButtons().entrySet()) {
			if (entry.getValue() != v) {
				continue;
			}
			if (TYPE_MAC.equals(entry.getKey())) {
				// Guest login sends its request straight away, with no further page.
				RequestManager.macLogin(mContext);
			} else if (TYPE_EFUN.equals(entry.getKey())) {
				// Sign 4 is the EfunLoginView layout with the register, forgot-password and help
				// links.
				startFragment(new EfunLoginFragment(), "efun_login_fragment", 4);
			} else {
				// Sign 3 is the phone login from this page: existing numbers go on to the password
				// page, new ones to the phone register page.
				startFragment(new EnterPhoneAccountFragment(), "enter_phone_account_fragment", 3);
			}
		}
	}
}
