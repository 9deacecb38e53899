/*
 * Holds two no-argument callbacks: one for a finished logout, one for a closed UI.
 */
package com.talnora.os.uicallback;

/**
 * 登录界面的回调
 */
public interface EfunUICallBack {

	/** 登出完成 */
	interface EfunUiLogoutCallBack {
		void callback();
	}

	/** 用户关闭界面 */
	interface EfunUiCancelCallback {
		void callback();
	}
}
