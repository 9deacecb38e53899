/*
 * Pairs a user name with a has-bound flag for a bind-status callback; the no-argument constructor
 * leaves them null and false until the setters run.
 */
package com.talnora.os.bean;

/**
 *	检查绑定状态回调的参数封装
 */
public class CheckMacBindCallbackParam {
	private  boolean mHasBound;
	private String mUsername;

	public CheckMacBindCallbackParam() {
	}

	public CheckMacBindCallbackParam(String username, boolean hasBound) {
		this.mHasBound = hasBound;
		this.mUsername = username;
	}

	public String getUserName() {
		return mUsername;
	}

	public boolean isHasBound() {
		return mHasBound;
	}

	public void setHasBound(boolean hasBound) {
		this.mHasBound = hasBound;
	}

	public void setUserName(String userName) {
		this.mUsername = userName;
	}
}
