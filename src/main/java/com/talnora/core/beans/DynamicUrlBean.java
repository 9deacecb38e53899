/*
 * Serializable holder of a preferred and a spare login address. It has getters only, and nothing
 * in the class sets either field.
 */
package com.talnora.core.beans;

import java.io.Serializable;

/**
 * 动态域名服务返回的登录域名
 */
public class DynamicUrlBean implements Serializable {

    private static final long serialVersionUID = 1L;

    private String efunLoginPreferredUrl;
    private String efunLoginSpareUrl;

    public String getEfunLoginPreferredUrl() {
        return efunLoginPreferredUrl;
    }

    public String getEfunLoginSpareUrl() {
        return efunLoginSpareUrl;
    }
}
