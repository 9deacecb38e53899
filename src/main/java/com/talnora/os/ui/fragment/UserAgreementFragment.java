/*
 * Shows the user agreement page in a web view and records the user's answer on ProxyManager before
 * closing itself: 1 means accept and 2 means decline. The page address is the dynamic URL when one
 * is configured. Otherwise it is the preferred base URL plus a fixed, language-specific policy
 * path.
 */
package com.talnora.os.ui.fragment;

import android.text.TextUtils;
import android.view.View;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.view.UserAgreementView;

/**
 * 显示本用户协议的fragment
 */
public class UserAgreementFragment extends BaseFragment {

	private UserAgreementView userAgreementView;

	@Override
	protected View getContentView() {
		return new UserAgreementView(mContext);
	}

	@Override
	protected void initViews() {
		userAgreementView = (UserAgreementView) mView;
		loadPage();
	}

	@Override
	protected void initListeners() {
		userAgreementView.getBtnOk().setOnClickListener(this);
		userAgreementView.getBtnCancel().setOnClickListener(this);
	}

	@Override
	protected void initDatas() {
	}

	@Override
	public void onClick(View v) {
		if (v == userAgreementView.getBtnOk()) {
			ProxyManager.getInstance().setUserAgreement(1);
			finishFragment();
		} else if (v == userAgreementView.getBtnCancel()) {
			ProxyManager.getInstance().setUserAgreement(2);
			finishFragment();
		}
	}

	/**
	 * 加载网页
	 */
	private void loadPage() {
		String defaultUrl = EfunResConfiguration.getDynamicPreferredUrl(mContext);
		String url = EfunDynamicUrl.getDynamicUrl(mContext, "useterms");
		// With no dynamic address, the base URL goes through checkUrl and a language-specific path
		// is appended. The "zh_ch" match ignores case, and every other language gets the en_US
		// page.
		if (TextUtils.isEmpty(url)) {
			defaultUrl = EfunStringUtil.checkUrl(defaultUrl);
			if (language.equalsIgnoreCase("zh_ch")) {
				url = defaultUrl + "policy/all/zh_CH/efun.html";
			} else {
				url = defaultUrl + "policy/all/en_US/efun.html";
			}
		} else {
			// For Chinese, the "en_US" part of a configured address is swapped for "zh_CH". If the
			// address has no "en_US", replace leaves it as it is.
			if (language.equalsIgnoreCase("zh_ch")) {
				url = url.replace("en_US", "zh_CH");
			}
		}
		userAgreementView.getWebView().loadUrl(url);
		EfunLogUtil.logI("load user agreement url:" + url);
	}
}
