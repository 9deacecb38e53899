/*
 * Holds the settings for showing an ad wall: whether it may open before login, its horizontal and
 * vertical screen fractions, a language and a close callback. Outside callers build it through the
 * static factory, since the constructor is protected. The deprecated before-login and after-login
 * accessors read and write the same width and height fields as getScreenRatio and setScreenRatio.
 * Identity fields are left to the parent, which receives a null userId.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.web.ads.inter.EfunAdsWeb;

public class EfunAdsWallEntity extends EfunBaseEntity {
    private static final long serialVersionUID = 1L;

    protected EfunAdsWallEntity(boolean isCallBeforeLogin, float beforeLoginRatio, float afterLoginRatio, String language, EfunAdsWeb.CloseCallBack closeCallBack) {
        // A null userId makes the parent fill the user, server and role fields from the
        // EfunDataCenter singleton.
        super(null);
        this.callBeforeLogin = isCallBeforeLogin;
        this.closeCallBack = closeCallBack;
        // beforeLoginRatio becomes the width and afterLoginRatio the height. The 1.0 field
        // defaults are assigned before this body runs, and this body always overwrites them.
        this.width = beforeLoginRatio;
        this.height = afterLoginRatio;
        setLanguage(language);
    }

    /**
     * 获取默认的对象
     * @param isCallBeforeLogin 是否可以在登录前调用
     * @param beforeLoginRatio 登录之前
     * @param afterLoginRatio 登录之后
     * @param closeCallBack 回调
     * @return 广告墙对象
     */
    public static EfunAdsWallEntity getAdsWallDefault(boolean isCallBeforeLogin, float beforeLoginRatio, float afterLoginRatio, EfunAdsWeb.CloseCallBack closeCallBack){
        // Passes an empty language string rather than null.
        return new EfunAdsWallEntity(isCallBeforeLogin, beforeLoginRatio, afterLoginRatio,"",closeCallBack);
    }
    /**
     * 是否在登录前可用
     */
    private boolean callBeforeLogin = true;

    /**
     * 横向百分比[0-1],1代表全屏
     */
    private float width = 1.0f;

    /**
     * 纵向百分比[0-1],1代表全屏
     */
    private float height = 1.0f;
    /**
     * 回调函数
     */
    private EfunAdsWeb.CloseCallBack closeCallBack;

    /**
     * 获取登录后的高度
     * @return 高度百分比
     */
    @Deprecated
    public float getAfterLoginRatio() {
        return height;
    }

    /**
     * 获取登录前的宽度
     * @return 宽度百分比
     */
    @Deprecated
    public float getBeforeLoginRatio() {
        return width;
    }

    public EfunAdsWeb.CloseCallBack getCloseCallBack() {
        return closeCallBack;
    }

    /**
     * @return 长度为2的数组0:width,1:height
     */
    public float[] getScreenRatio(){
        // A new two-element array is built on each call, so changing it does not touch the entity.
        // For example, ratios (0.8, 0.6) give {0.8f, 0.6f}.
        return new float[]{width,height};
    }

    public boolean isCallBeforeLogin() {
        return callBeforeLogin;
    }

    /**
     * 设置登录后的高度
     * @param afterLoginRatio 高度百分比
     */
    @Deprecated
    public void setAfterLoginRatio(float afterLoginRatio) {
        this.height = afterLoginRatio;
    }

    /**
     * 设置登录前的宽度
     * @param beforeLoginRatio 宽度百分比
     */
    @Deprecated
    public void setBeforeLoginRatio(float beforeLoginRatio) {
        this.width = beforeLoginRatio;
    }

    /**
     * 设置是否可以在登录前使用
     * @param callBeforeLogin 是否可以在登录前使用
     */
    public void setCallBeforeLogin(boolean callBeforeLogin) {
        this.callBeforeLogin = callBeforeLogin;
    }

    public void setCloseCallBack(EfunAdsWeb.CloseCallBack closeCallBack) {
        this.closeCallBack = closeCallBack;
    }

    /**
     * 设置广告墙大小
     * @param width 宽度
     * @param height 高度
     */
    public void setScreenRatio(float width, float height){
        // No range check is made, so the [0-1] bound in the field comments is not enforced here.
        this.width = width;
        this.height = height;
    }
}
