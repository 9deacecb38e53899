/*
 * Receives a password; RequestManager passes back the one the caller supplied.
 */
package com.talnora.os.callback;

/**
 * 设备账号绑定成功，带回登录密码
 */
public interface MacBindCallback {
	void onFinish(String password);
}
