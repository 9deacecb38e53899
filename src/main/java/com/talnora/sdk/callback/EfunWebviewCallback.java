/*
 * One method with no arguments, onFinish, for when the web page closes.
 */
package com.talnora.sdk.callback;

/**
 * 网页关闭回调
 */
public interface EfunWebviewCallback {

    void onFinish();
}
