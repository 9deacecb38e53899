package com.talnora.os.login.entrance;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.control.ProxyManager;
import com.talnora.os.ui.EfunLoginActivity;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.os.utils.EfunLoginUtils;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

/**
 * 登录模块入口：打开登录页面、会员中心（帮助中心），登出。
 * The plat_* fields hold the last login for the platform (floating window) pages.
 */
public class EfunLoginPlatform {

	private static final String TAG = EfunLoginPlatform.class.getSimpleName();

	public static String plat_uid = "";
	public static String plat_sign = "";
	public static String plat_timeStamp = "";
	public static String plat_loginType = "";

	private static EfunLoginPlatform instance;

	/** 会员中心里重新登录时通知游戏登出 */
	private EfunUICallBack.EfunUiLogoutCallBack accountLogoutCallBack;
	/** 会员中心关闭 */
	private EfunUICallBack.EfunUiCancelCallback accountCancelCallback;
	/** 页面已打开、还没有给出结果 */
	private boolean waitingResult;

	private String showRoleUid;
	private String showRoleName;

	private EfunLoginPlatform() {
	}

	public static EfunLoginPlatform getInstance() {
		if (instance == null) {
			instance = new EfunLoginPlatform();
		}
		return instance;
	}

	/**
	 * Opens the login methods; the listener gets the login, or null when the page is closed.
	 */
	public void login(Activity activity, String autoLoginType, OnEfunLoginListener listener) {
		EfunLogUtil.logI(TAG, "login, autoLoginType: " + autoLoginType);
		ProxyManager.getInstance().setEfunLoginListener(listener);
		accountLogoutCallBack = null;
		accountCancelCallback = null;
		EfunLoginUtils.getInstance().initLoginSwitch(activity);
		EfunLoginUtils.getInstance().initMacBindStatus(activity);
		openPage(activity, EfunLoginActivity.PAGE_LOGIN);
	}

	/**
	 * Opens the help center as the member centre. Logging in again from it (after a password
	 * change, for example) ends the game's session: logoutCallBack; closing it: cancelCallback.
	 */
	public void accountSetting(Activity activity, EfunUICallBack.EfunUiLogoutCallBack logoutCallBack,
			EfunUICallBack.EfunUiCancelCallback cancelCallback) {
		ProxyManager.getInstance().setEfunLoginListener(null);
		accountLogoutCallBack = logoutCallBack;
		accountCancelCallback = cancelCallback;
		EfunLoginUtils.getInstance().initLoginSwitch(activity);
		EfunLoginUtils.getInstance().initMacBindStatus(activity);
		openPage(activity, EfunLoginActivity.PAGE_ACCOUNT);
	}

	/** 登出：清除登录信息 */
	public void logout(Activity activity, EfunUICallBack.EfunUiLogoutCallBack callBack) {
		plat_uid = "";
		plat_sign = "";
		plat_timeStamp = "";
		plat_loginType = "";
		if (callBack != null) {
			callBack.callback();
		}
	}

	/** 记录当前角色（平台页面显示用） */
	public void setShowRoldeParams(Activity activity, String uid, String roleName) {
		this.showRoleUid = uid;
		this.showRoleName = roleName;
		EfunLogUtil.logI(TAG, "show role: " + showRoleUid + " " + showRoleName);
	}

	private void openPage(Activity activity, String page) {
		waitingResult = true;
		Intent intent = new Intent(activity, EfunLoginActivity.class);
		intent.putExtra(EfunLoginActivity.EXTRA_PAGE, page);
		activity.startActivity(intent);
	}

	/**
	 * A login in the login page succeeded: keeps it for the platform, tells the game and closes
	 * the page.
	 */
	public void onLoginSuccess(Activity activity, LoginParameters params, String loginType) {
		plat_uid = String.valueOf(params.getUserId());
		plat_sign = params.getSign();
		plat_timeStamp = String.valueOf(params.getTimestamp());
		plat_loginType = loginType;
		EfunLoginUtils.getInstance().saveLoginCount(activity);
		boolean deliver = waitingResult;
		waitingResult = false;
		if (deliver) {
			OnEfunLoginListener listener = ProxyManager.getInstance().getEfunLoginListener();
			if (accountLogoutCallBack != null) {
				accountLogoutCallBack.callback();
			} else if (listener != null) {
				listener.onFinishLoginProcess(params);
			}
		}
		activity.finish();
	}

	/** 页面关闭：没有登录时通知取消 */
	public void onPageClosed(Activity activity) {
		if (!waitingResult) {
			return;
		}
		waitingResult = false;
		OnEfunLoginListener listener = ProxyManager.getInstance().getEfunLoginListener();
		if (accountCancelCallback != null) {
			accountCancelCallback.callback();
		} else if (listener != null) {
			listener.onFinishLoginProcess(null);
		}
	}
}
