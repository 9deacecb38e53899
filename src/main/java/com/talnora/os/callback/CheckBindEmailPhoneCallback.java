/*
 * Email and phone strings; RequestManager passes an empty string for a missing field.
 */
package com.talnora.os.callback;

/**
 * 查询账号绑定的邮箱和手机，未绑定的为空
 */
public interface CheckBindEmailPhoneCallback {
	void onFinish(String email, String phone);
}
