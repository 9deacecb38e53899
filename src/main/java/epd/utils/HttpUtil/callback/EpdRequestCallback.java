/*
 * Receives either the response body or an error without a cause. Only one of the two is called for
 * each request.
 */
package epd.utils.HttpUtil.callback;

/**
 * 平台请求回调，在主线程回调
 */
public interface EpdRequestCallback {
    void onSuccess(String result);

    void onError();
}
