package com.talnora.os.sdk.phone;

/**
 * 绑定手机状态回调: "ALRESDY_BIND", "NOT_BIND" or "REQUERT_ERROR".
 */
public interface OnEfunBindPhoneStateCallback {
    void stateCallback(String state);
}
