/*
 * Bound flag and user name from the guest-account binding query.
 */
package com.talnora.os.callback;

/**
 * 设备账号是否已绑定，已绑定时带回绑定的账号
 */
public interface CheckMAcBindOrNot {
	void onFinish(boolean hasBound, String userName);
}
