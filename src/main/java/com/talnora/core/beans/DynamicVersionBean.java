/*
 * Carries dynamic version data: an encryption flag, a qxdlSwitch string, a signature value and a
 * version code. isHasNull reports when the version code or the signature is missing.
 */
package com.talnora.core.beans;

import java.io.Serializable;

/**
 * 功能描述：动态版本信息 类
 *
 */
public class DynamicVersionBean implements Serializable {

    private static final long serialVersionUID = 1L;
    /**是否加密 (Y/N)*/
    private String dataEncrypt = "Y";
    private String qxdlSwitch;
    /**当前版本签名信息*/
    private String signValue;
    /**当前版本号*/
    private String versionCode;
    public String getDataEncrypt() {
        return dataEncrypt;
    }
    public String getQxdlSwitch() {
        return qxdlSwitch;
    }
    public String getSignValue() {
        return signValue;
    }
    public String getVersionCode() {
        return versionCode;
    }
    /**
     * 动态版本信息是否返回null
     */
    public boolean isHasNull(){
        if(null==versionCode||null==signValue){
            return true;
        }else{
            return false;
        }
    }
    public void setDataEncrypt(String dataEncrypt) {
        this.dataEncrypt = dataEncrypt;
    }
    public void setQxdlSwitch(String qxdlSwitch) {
        this.qxdlSwitch = qxdlSwitch;
    }
    public void setSignValue(String signValue) {
        this.signValue = signValue;
    }
    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }
}
