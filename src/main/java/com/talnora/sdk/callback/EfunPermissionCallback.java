/*
 * Splits a permission request's outcome into granted and denied arrays of permission names.
 */
package com.talnora.sdk.callback;

/**
 * 权限申请结果回调
 */
public interface EfunPermissionCallback {

    void onGrant(String[] permissions);

    void onDeny(String[] permissions);
}
