/*
 * Posts form parameters synchronously through HttpRequestCore and turns a null response or a null
 * result into an empty string, so callers only need to test for emptiness.
 */
package com.talnora.core.http;

import java.util.Map;

/**
 * 同步的 http 请求，需在子线程调用
 */
public class HttpRequest {

    /**
     * 以表单方式 post 参数
     *
     * @return 服务端返回的内容，请求失败时为空串
     */
    public static String post(String url, Map<String, String> params) {
        HttpResponse response = new HttpRequestCore().excutePostRequest(url, params);
        if (response == null || response.getResult() == null) {
            return "";
        }
        return response.getResult();
    }
}
