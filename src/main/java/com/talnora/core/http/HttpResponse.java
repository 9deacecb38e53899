/*
 * Holds what one HTTP request produced: raw bytes, decoded text, status code, server time,
 * response headers and the full request URL, each filled through its setter.
 */
package com.talnora.core.http;

import java.util.List;
import java.util.Map;

/**
 * 一次 http 请求的结果
 */
public class HttpResponse {

    private byte[] rawData;
    private String result;
    private int httpResponseCode;
    private String serverTime;
    /**
     * Header names mapped to every value received for that header.
     */
    private Map<String, List<String>> heads;
    private String requestCompleteUrl;

    public byte[] getRawData() {
        return rawData;
    }

    public void setRawData(byte[] rawData) {
        this.rawData = rawData;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setHttpResponseCode(int httpResponseCode) {
        this.httpResponseCode = httpResponseCode;
    }

    public void setServerTime(String serverTime) {
        this.serverTime = serverTime;
    }

    public void setHeads(Map<String, List<String>> heads) {
        this.heads = heads;
    }

    public void setRequestCompleteUrl(String requestCompleteUrl) {
        this.requestCompleteUrl = requestCompleteUrl;
    }
}
