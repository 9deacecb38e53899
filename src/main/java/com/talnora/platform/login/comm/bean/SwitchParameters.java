/*
 * Parses the switch reply once in the constructor into its code and data object, so no getter can
 * throw; a null or unparsable reply gives an empty code and empty data.
 */
package com.talnora.platform.login.comm.bean;

import org.json.JSONObject;

/**
 * 统一开关的结果：服务端返回 {code, message, data:{<typeName>:{...}}}，code 为 e1000 表示成功
 */
public class SwitchParameters {

    private final String code;
    private final String response;
    private final String requestCompleteUrl;
    private final JSONObject data;

    /**
     * @param response 服务端返回的内容，请求失败时为空
     */
    public SwitchParameters(String response, String requestCompleteUrl) {
        // Null becomes an empty string, so getResponse never returns null.
        this.response = response == null ? "" : response;
        this.requestCompleteUrl = requestCompleteUrl;
        JSONObject json;
        try {
            json = new JSONObject(this.response);
        } catch (Exception e) {
            // Unparsable text, including the empty string, falls back to an empty object.
            json = new JSONObject();
        }
        this.code = json.optString("code");
        JSONObject data = json.optJSONObject("data");
        this.data = data == null ? new JSONObject() : data;
    }

    public String getCode() {
        return code;
    }

    public String getResponse() {
        return response;
    }

    public String getRequestCompleteUrl() {
        return requestCompleteUrl;
    }

    /**
     * @return 开关项的 json 原文，没有该项时为空串
     */
    public String getSwitchByKey(String key) {
        // For an object value optString returns its JSON text; a missing key gives an empty
        // string.
        return data.optString(key);
    }

    /**
     * @return application 项，没有时为 null
     */
    public SwitchApplicationBean getSwitchApplicationBean() {
        // A new bean is built on each call.
        return data.has("application") ? new SwitchApplicationBean(getSwitchByKey("application")) : null;
    }
}
