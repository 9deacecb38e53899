/*
 * Holds server-side login settings: an auto-login popup value, the login options, and whether
 * switching users is allowed. The list is kept as the reference passed in, and it can be sorted by
 * LoginOrderBean's order.
 */
package com.talnora.os.bean;

import java.util.ArrayList;

public class ServerOrderBean {
	/**启动自动登录弹窗**/
	private int autoLoginPopup;
	/**登录方式的顺序**/
	private ArrayList<LoginOrderBean> logintype;
	/**切换登录**/
	private boolean userSwitchEnable;
	
	public int getAutoLoginPopup() {
		return autoLoginPopup;
	}
	
	public ArrayList<LoginOrderBean> getLogintype() {
		return logintype;
	}
	
	public boolean isUserSwitchEnable() {
		return userSwitchEnable;
	}
	
	public void setAutoLoginPopup(int autoLoginPopup) {
		this.autoLoginPopup = autoLoginPopup;
	}
	
	public void setLogintype(ArrayList<LoginOrderBean> logintype) {
		this.logintype = logintype;
	}
	
	public void setUserSwitchEnable(boolean userSwitchEnable) {
		this.userSwitchEnable = userSwitchEnable;
	}
}
