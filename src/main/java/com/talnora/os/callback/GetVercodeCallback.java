/*
 * Whether the send worked; RequestManager passes false after its error toast.
 */
package com.talnora.os.callback;

/**
 * 验证码是否已发送
 */
public interface GetVercodeCallback {
	void onFinish(boolean isSuccess);
}
