/*
 * Reports a location request's outcome through two no-argument methods, so no detail accompanies
 * success or failure.
 */
package com.talnora.tc.callback;

/**
 * 定位请求结果回调
 */
public interface EfunLocationRequestCallback {

    void onSuccess();

    void onFailed();
}
