/*
 * Holds the login listener and the auto-login settings for a login request. Auto-login starts off
 * and its type starts null until the setters run. The constructor sets only the listener and gives
 * the parent null.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.OnEfunLoginListener;

public final class EfunLoginEntity extends EfunEntity {

	private static final long serialVersionUID = 1L;

	public EfunLoginEntity(OnEfunLoginListener callback) {
		super(null);
		this.efunLoginCallback = callback;
	}

	private OnEfunLoginListener efunLoginCallback;
	private boolean isAutoLogin = false;
	private String autoLoginType;

	/**
	 * Returns the isAutoLogin flag, which is false unless setAutoLogin(true) was called.
	 */
	public boolean getAutoLogin() {
		return isAutoLogin;
	}

	public String getAutoLoginType() {
		return autoLoginType;
	}

	public OnEfunLoginListener getEfunLoginCallback() {
		return efunLoginCallback;
	}

	public void setAutoLogin(boolean autoLogin) {
		this.isAutoLogin = autoLogin;
	}

	public void setAutoLoginType(String autoLoginType) {
		this.autoLoginType = autoLoginType;
	}
	
	public void setEfunLoginCallback(OnEfunLoginListener efunLoginCallback) {
		this.efunLoginCallback = efunLoginCallback;
	}
}
