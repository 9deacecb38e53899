/*
 * Result of a promo order consume request, holding the server's code and message strings.
 */
package com.talnora.googlepay.bean;

/**
 * 优惠订单消耗接口的返回：{code, message}
 */
public class PromoResult {

    private String code;

    private String message;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
