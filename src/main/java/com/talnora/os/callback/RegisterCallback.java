/*
 * Success returns account and password; failure carries a captcha bitmap that may be null.
 */
package com.talnora.os.callback;

import android.graphics.Bitmap;

/**
 * 注册回调：成功带回账号密码，失败带回图形验证码
 */
public interface RegisterCallback {
	void onSuccess(String account, String password);

	void onFail(Bitmap bitmap);
}
