/*
 * A serializable holder for the form values of one login-module request, filled by setters and
 * read back through getters by a request implementation; unset strings stay null and booleans
 * false.
 */
package com.talnora.platform.login.comm.bean;

import java.io.Serializable;

/**
 * 登录模块命令（EfunBaseCmd）的请求参数
 */
public class ListenerParameters implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Register sends this as username and also uses it in the md5 signature.
     */
    private String userName;
    private String password;
    private String email;
    private String partner;
    /**
     * Register sends this as platform.
     */
    private String platForm;
    private String advertisersName;
    /**
     * Register sends this under the phone key.
     */
    private String phoneNumber;
    /**
     * Register sends this as verifyCode, and verCode as picVcode.
     */
    private String code;
    private String verCode;
    /**
     * Register sends this as 1 or 0.
     */
    private boolean useVpn;
    /**
     * Register sends this under the systemLanguage key, and osCountry under systemIsoCode.
     */
    private String osLanguageAndRegion;
    private String osCountry;
    /**
     * Register picks its signing path from this flag.
     */
    private boolean nativeSign;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    /**
     * @return md5 后的密码
     */
    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPartner() {
        return partner;
    }

    public void setPartner(String partner) {
        this.partner = partner;
    }

    public String getPlatForm() {
        return platForm;
    }

    public void setPlatForm(String platForm) {
        this.platForm = platForm;
    }

    public String getAdvertisersName() {
        return advertisersName;
    }

    public void setAdvertisersName(String advertisersName) {
        this.advertisersName = advertisersName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    /**
     * @return 手机短信验证码
     */
    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * @return 图片验证码
     */
    public String getVerCode() {
        return verCode;
    }

    public void setVerCode(String verCode) {
        this.verCode = verCode;
    }

    public boolean isUseVpn() {
        return useVpn;
    }

    public void setUseVpn(boolean useVpn) {
        this.useVpn = useVpn;
    }

    public String getOsLanguageAndRegion() {
        return osLanguageAndRegion;
    }

    public void setOsLanguageAndRegion(String osLanguageAndRegion) {
        this.osLanguageAndRegion = osLanguageAndRegion;
    }

    public String getOsCountry() {
        return osCountry;
    }

    public void setOsCountry(String osCountry) {
        this.osCountry = osCountry;
    }

    /**
     * @return 是否使用 JCC 签名（否则用 appKey 的 md5 签名）
     */
    public boolean isNativeSign() {
        return nativeSign;
    }

    public void setNativeSign(boolean nativeSign) {
        this.nativeSign = nativeSign;
    }
}
