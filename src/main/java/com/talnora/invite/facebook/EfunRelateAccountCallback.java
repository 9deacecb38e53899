/*
 * Callback whose single method reports an error code and a message.
 */
package com.talnora.invite.facebook;

/**
 * 绑定Facebook账号的回调(功能已不支持，只会回调onError)
 */
public interface EfunRelateAccountCallback {

    void onError(String code, String message);
}
