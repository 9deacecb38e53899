/*
 * Receives login events: success and account switch each carry the new session; logout, failure
 * with a login type, and cancellation do not.
 */
package com.zenvovo.platform.android.game.proxy.session;

public interface IZenvovoSessionCallBack {
    void onLoginSuccess(ZenvovoSession session);

    void onSwitchAccount(ZenvovoSession session);

    void onLogout();

    void onLoginFailed(String loginType);

    void onLoginCancel();
}
