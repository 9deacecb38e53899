/*
 * Single no-argument signal; RequestManager.bindEmail calls it only on success.
 */
package com.talnora.os.callback;

/**
 * 绑定邮箱成功
 */
public interface BindEmailCallback {
	void onFinish();
}
