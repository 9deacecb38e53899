package com.talnora.core.callback;

/**
 * EfunHttpRequest 的结果回调，运行在主线程
 *
 * @param <T> 服务端结果映射的类型（String、byte[] 或 json 实体）
 */
public interface EfunHttpRequestCallback<T> {

    void onSuccess(T result);

    /**
     * @param message 服务端返回的 message，网络错误或解析错误时为空串
     */
    void onFailed(String message);
}
