/*
 * Receives the account whose password was just reset with a code.
 */
package com.talnora.os.callback;

/**
 * 找回密码成功，带回账号
 */
public interface PasswordRetrievalCallback {
	void onFinish(String account);
}
