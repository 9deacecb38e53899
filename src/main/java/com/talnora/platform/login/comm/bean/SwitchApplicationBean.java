package com.talnora.platform.login.comm.bean;

/**
 * 统一开关中 application 项
 */
public class SwitchApplicationBean {

    private final String rawdata;

    public SwitchApplicationBean(String rawdata) {
        this.rawdata = rawdata;
    }

    /**
     * @return application 项的 json 原文
     */
    public String getRawdata() {
        return rawdata;
    }
}
