/*
 * Boolean result; RequestManager passes true only when "exist" is "1".
 */
package com.talnora.os.callback;

/**
 * 账号是否已存在
 */
public interface CheckAccountCallbackExistence {
	void onFinishCheck(boolean isExisted);
}
