/*
 * Reports unbinding: success carries a code and message, failure only a message.
 */
package com.talnora.sdk.callback;

/**
 * 解除绑定结果回调
 */
public interface EfunUnbindAccountCallback {

    void onUnbindSuccess(int code, String message);

    void onUnbindFailed(String message);
}
