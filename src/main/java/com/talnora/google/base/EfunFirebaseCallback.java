/*
 * Subclasses must handle all three request stages; success is an empty hook that EfunFirebaseHttp
 * calls after requestSuccess with the raw server reply.
 */
package com.talnora.google.base;

/**
 * Firebase推送请求回调：请求前、请求成功、请求失败，success带回服务端返回内容
 */
public abstract class EfunFirebaseCallback {

    public abstract void beforeRequest();

    public abstract void requestSuccess();

    public abstract void requestError(String errorCode, String errorMsg);

    public void success(String result) {
    }
}
