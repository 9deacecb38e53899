/*
 * A read-only login result with no setters or constructor, filled by JSON deserialization, as the
 * Gson name mapping shows.
 */
package com.talnora.platform.login.comm.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 登录结果（服务端返回的登录 json：code、message、userid、sign、timestamp）
 */
public class LoginParameters implements Serializable {

    private static final long serialVersionUID = 1L;

    private String code;
    private String message;
    /**
     * The JSON key is userid; the other fields match their JSON keys by name, and a missing number
     * stays 0.
     */
    @SerializedName("userid")
    private long userId;
    private String sign;
    private long timestamp;

    /**
     * @return "1000" 表示登录成功
     */
    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public long getUserId() {
        return userId;
    }

    public String getSign() {
        return sign;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
