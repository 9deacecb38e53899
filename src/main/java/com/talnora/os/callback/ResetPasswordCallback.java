/*
 * Receives the new password after RequestManager has run its saved-password update.
 */
package com.talnora.os.callback;

/**
 * 修改密码成功，带回新密码
 */
public interface ResetPasswordCallback {
	void onFinish(String newPassword);
}
