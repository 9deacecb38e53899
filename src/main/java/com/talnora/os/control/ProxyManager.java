/*
 * Keeps one shared holder for the login-related objects the SDK passes around: a MAC-bind callback
 * parameter, Google, Twitter and Facebook proxy objects, a login listener, a user-agreement flag
 * and a multi-window flag. getInstance creates the holder lazily and then keeps returning it.
 * getProxyManager only reads the stored reference. onDestroyProxyManager and setProxyManager
 * replace that reference, so what callers see depends on the order of these static calls. Every
 * instance field is a plain getter/setter pair with no extra logic.
 */
package com.talnora.os.control;

import com.ef.twitter.EfTwitterProxy;
import com.talnora.google.GoogleSignIn;
import com.talnora.os.bean.CheckMacBindCallbackParam;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.facebook.efun.EfunFacebookProxy;

/**
 * 
 * @Description：代理管理类
 */

public class ProxyManager {
    private CheckMacBindCallbackParam checkMacBindCallbackParam;

    //存放GoogleSignIn对象
    private GoogleSignIn googleSignIn;
    //存放twitter对象实例
    private EfTwitterProxy efTwitterProxy;
    //存放facebook对象实例
    private EfunFacebookProxy efunFacebookProxy;

    private OnEfunLoginListener efunLoginListener;

    /**
     * Public and static, so it can also be read or overwritten directly, bypassing getInstance.
     */
    public static ProxyManager proxyManager;

    /**
     * Meant to hold AGREE (1) or DISAGREE (2); it stays 0 until set, which matches neither value.
     */
    private int userAgreement;
    private boolean isInMultiWindowMode;

    /**
     * Private, so new instances come only from getInstance.
     */
    private ProxyManager () {

    }

    /**
     * The first call creates an instance with all fields unset. Later calls return that same
     * object until onDestroyProxyManager or setProxyManager changes the static reference.
     */
    public static ProxyManager getInstance() {
        if (proxyManager == null) {
            proxyManager = new ProxyManager();
        }
        return proxyManager;
    }

    /**
     * 获取ProxyManager对象
     * @return  proxyManager
     */
    public static ProxyManager getProxyManager() {

        // Unlike getInstance, this never creates an instance, so it returns null before the first
        // getInstance call and after onDestroyProxyManager.
        return proxyManager;
    }

    /**
     * 退出sdk 销毁控制类对象
     */
    public static void onDestroyProxyManager() {

        // Everything stored on the old instance becomes unreachable through this class; the next
        // getInstance starts with null fields and userAgreement 0.
        proxyManager = null;
    }

    /**
     * 外部调用者设置ProxyManager对象
     * @param proxyManager ProxyManager对象
     */
    public static void setProxyManager(ProxyManager proxyManager) {

        // Passing null here has the same effect as onDestroyProxyManager.
        ProxyManager.proxyManager = proxyManager;
    }


    /**
     * 获取CheckMacBindCallbackParam对象
     * @return checkMacBindCallbackParam
     */
    public CheckMacBindCallbackParam getCheckMacBindCallbackParam() {
        return checkMacBindCallbackParam;
    }

    /**
     * 设置CheckMacBindCallbackParam对象
     * @param checkMacBindCallbackParam
     */
    public void setCheckMacBindCallbackParam(CheckMacBindCallbackParam checkMacBindCallbackParam) {
        this.checkMacBindCallbackParam = checkMacBindCallbackParam;
    }

    public EfTwitterProxy getEfTwitterProxy() {
        return efTwitterProxy;
    }

    public void setEfTwitterProxy(EfTwitterProxy efTwitterProxy) {
        this.efTwitterProxy = efTwitterProxy;
    }

    public EfunFacebookProxy getEfunFacebookProxy() {
        return efunFacebookProxy;
    }

    public void setEfunFacebookProxy(EfunFacebookProxy efunFacebookProxy) {
        this.efunFacebookProxy = efunFacebookProxy;
    }

    public OnEfunLoginListener getEfunLoginListener() {
        return efunLoginListener;
    }

    public void setEfunLoginListener(OnEfunLoginListener efunLoginListener) {
        this.efunLoginListener = efunLoginListener;
    }

    public GoogleSignIn getGoogleSignIn() {
        return googleSignIn;
    }

    public void setGoogleSignIn(GoogleSignIn googleSignIn) {
        this.googleSignIn = googleSignIn;
    }

    /**
     * 是否同意用户协议标记
     */
    public int getUserAgreement() {
        return userAgreement;
    }

    public void setUserAgreement(int userAgreement) {
        this.userAgreement = userAgreement;
    }

    /**
     * setUserAgreement does not check its argument, so these two values are a convention only.
     */
    public final static int AGREE = 1;
    public final static int DISAGREE = 2;

    public void setInMultiWindowMode(boolean isInMultiWindowMode) {
        this.isInMultiWindowMode = isInMultiWindowMode;
    }

    public boolean isInMultiWindowMode() {
        return isInMultiWindowMode;
    }
}
