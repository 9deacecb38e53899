/*
 * Sends the account requests for password login, registration and third-party login to the login
 * server, and passes each reply, parsed as an EfunLoginBean, to the caller's callback. Each
 * request resolves a preferred and a spare base URL through the two domain helpers, which take the
 * dynamically fetched URL bean first and fall back to the resource configuration. All three
 * methods attach the same game, device and app parameters plus a timestamp and pubSign, then send
 * a signed POST. Each wraps the caller's callback in a null check, so a null callback is allowed.
 */
package com.talnora.service.login;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.GoogleAdUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.platform.login.comm.jnibridge.JCC;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

public class LoginService {
    /**
     * Returns the dynamic preferred login URL when the URL bean exists and its value is non-empty,
     * otherwise the configured one. For example, a bean whose preferred URL is "" still falls back
     * to the configuration. getUrlBean is called twice, once for the null check and once for the
     * read.
     */
    public static String getLoginPreferredDomain(Context context) {
        String loginPreferredUrl="";
        if(EfunDynamicUrl.getUrlBean(context)!=null){
            loginPreferredUrl= EfunDynamicUrl.getUrlBean(context).getEfunLoginPreferredUrl();
        }
        if (TextUtils.isEmpty(loginPreferredUrl)){
            loginPreferredUrl= EfunResConfiguration.getLoginPreferredUrl(context);
        }
        return loginPreferredUrl;
    }

    /**
     * Same two-step lookup as the preferred domain, but for the spare URL, which is passed to the
     * builder as the second base URL.
     */
    public static String getLoginSpareDomain(Context context) {
        String loginSpareUrl="";
        if(EfunDynamicUrl.getUrlBean(context)!=null){
            loginSpareUrl= EfunDynamicUrl.getUrlBean(context).getEfunLoginSpareUrl();
        }
        if (TextUtils.isEmpty(loginSpareUrl)){
            loginSpareUrl= EfunResConfiguration.getLoginSpareUrl(context);
        }
        return loginSpareUrl;
    }
    /**
     * 登录
     *
     * @param phone    手机号
     * @param callback 回调
     */
    public static void login(Context context, final String username, String password, String email, String advertiser, final String partner, String phone, final EfunHttpRequestCallback<EfunLoginBean> callback) {
        // The path is appended to the preferred or spare base URL. The password is sent only as
        // its MD5 digest, and timestamp is the current epoch time in milliseconds written as a
        // decimal string, for example "1700000000000". Empty or null arguments are passed to param
        // unchanged; nothing here validates them.
        new EfunHttpRequest.Builder().url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "userAuth/login.shtml")
                .header("Accept-Language", EfunResConfiguration.getSDKLanguage(context))
                .param("username", username)
                .param("password", EfunStringUtil.toMd5(password, false))
                .param("email", email)
                .param("advertiser", advertiser)
                .param("partner", partner)
                .param("platform", "android")
                .param("phone", phone)
                .param("gameCode", EfunResConfiguration.getGameCode(context))
                // 本地信息参数
                .param("imei", EfunLocalUtil.getLocalImeiAddress(context))
                .param("deviceType", EfunLocalUtil.getDeviceType())
                .param("systemVersion", EfunLocalUtil.getOsVersion())
                .param("eid", EfunLocalUtil.getEfunUUid(context))
                .param("mac", EfunLocalUtil.getLocalMacAddress(context))
                .param("androidId", EfunLocalUtil.getLocalAndroidId(context))
                .param("advertiserId", GoogleAdUtil.getAdvertisingId(context))
                .param("appPlatform", EfunResConfiguration.getAppPlatform(context))
                .param("packageName", context.getPackageName())
                .param("versionCode", EfunLoginHelper.getVersionCode(context))
                .param("timestamp", System.currentTimeMillis() + "")
                .param("pubSign", JCC.getCert(context))
                .postJson(false).requestType(EfunHttpRequest.RequestType.post).digitalSignature(true)
                .callback(EfunLoginBean.class, new EfunHttpRequestCallback<EfunLoginBean>() {

                    // The inner callback only forwards, so the error code reaches the caller
                    // exactly as the request layer reports it.
                    @Override
                    public void onFailed(String errcode) {
                        // A null caller callback is allowed; the error code is then dropped.
                        if (null != callback) {
                            callback.onFailed(errcode);
                        }
                    }

                    @Override
                    public void onSuccess(EfunLoginBean obj) {
                        // The bean is passed through unchanged. Checking its code, message and
                        // data is left to the caller.
                        if (null != callback) {
                            callback.onSuccess(obj);
                        }
                    }
                }).build().execute();
    }


    /**
     * 注册
     *
     * @param phone      手机号
     * @param verifyCode 验证码
     * @param callback   回调
     */
    public static void register(Context context, String username, String password, String email, String advertiser, String partner, String phone, String verifyCode, String picVcode, final EfunHttpRequestCallback<EfunLoginBean> callback) {
        // Same request shape as login, with parentGameCode taken from the game's short name and
        // verifyCode and picVcode added as given. The password is likewise MD5-hashed before it is
        // sent, and the endpoint path is the only other difference in how the URL is built.
        new EfunHttpRequest.Builder().url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "userAuth/register.shtml")
                .header("Accept-Language", EfunResConfiguration.getSDKLanguage(context))
                .param("username", username)
                .param("password", EfunStringUtil.toMd5(password, false))
                .param("email", email)
                .param("advertiser", advertiser).param("partner", partner)
                // 游戏简称
                .param("parentGameCode", EfunResConfiguration.getGameShortName(context)).param("platform", "android").param("phone", phone).param("verifyCode", verifyCode).param("picVcode", picVcode).param("gameCode", EfunResConfiguration.getGameCode(context))
                // 本地信息参数
                .param("imei", EfunLocalUtil.getLocalImeiAddress(context)).param("deviceType", EfunLocalUtil.getDeviceType()).param("systemVersion", EfunLocalUtil.getOsVersion()).param("eid", EfunLocalUtil.getEfunUUid(context)).param("mac", EfunLocalUtil.getLocalMacAddress(context)).param("androidId", EfunLocalUtil.getLocalAndroidId(context)).param("advertiserId", GoogleAdUtil.getAdvertisingId(context)).param("appPlatform", EfunResConfiguration.getAppPlatform(context))
                .param("packageName", context.getPackageName())
                .param("versionCode", EfunLoginHelper.getVersionCode(context))
                // 时间戳和加密串
                .param("timestamp", System.currentTimeMillis() + "")
                .param("pubSign", JCC.getCert(context))
                .postJson(false).requestType(EfunHttpRequest.RequestType.post).digitalSignature(true).callback(EfunLoginBean.class, new EfunHttpRequestCallback<EfunLoginBean>() {

                    @Override
                    public void onFailed(String errcode) {
                        // A null caller callback silently drops the error code.
                        if (null != callback) {
                            callback.onFailed(errcode);
                        }
                    }

                    @Override
                    public void onSuccess(EfunLoginBean obj) {
                        // Forwards the parsed bean unchanged; with a null callback the reply is
                        // discarded.
                        if (null != callback) {
                            callback.onSuccess(obj);
                        }
                    }
                }).build().execute();
    }

    /**
     * 第三方平台登录接口
     *
     * @param thirdPlate 第三方平台
     * @param thirdId    第三方用户ID
     * @param partner    发行者代码
     * @param callback   回调
     */
    public static void thirdLogin(Context context, String thirdPlate, String thirdId, String unionId, String apps, String advertiser, final String partner, final EfunHttpRequestCallback<EfunLoginBean> callback) {
        // No username, password, email or phone is sent here. The account is identified by
        // thirdPlate, thirdId and unionId, and apps is sent as given. The device, app, timestamp
        // and pubSign parameters match login.
        new EfunHttpRequest.Builder().url(getLoginPreferredDomain(context), getLoginSpareDomain(context), "userAuth/thirdLogin.shtml").header("Accept-Language", EfunResConfiguration.getSDKLanguage(context))
                .param("thirdPlate", thirdPlate).param("thirdId", thirdId).param("unionId", unionId).param("apps", apps).param("advertiser", advertiser).param("partner", partner).param("platform", "android").param("gameCode", EfunResConfiguration.getGameCode(context))
                // 本地信息参数
                .param("imei", EfunLocalUtil.getLocalImeiAddress(context)).param("deviceType", EfunLocalUtil.getDeviceType()).param("systemVersion", EfunLocalUtil.getOsVersion()).param("eid", EfunLocalUtil.getEfunUUid(context)).param("mac", EfunLocalUtil.getLocalMacAddress(context)).param("androidId", EfunLocalUtil.getLocalAndroidId(context)).param("advertiserId", GoogleAdUtil.getAdvertisingId(context)).param("appPlatform", EfunResConfiguration.getAppPlatform(context)).param("packageName", context.getPackageName()).param("versionCode", EfunLoginHelper.getVersionCode(context))
                // 时间戳和加密串
                .param("timestamp", System.currentTimeMillis() + "")
                .param("pubSign", JCC.getCert(context))
                .postJson(false).requestType(EfunHttpRequest.RequestType.post).digitalSignature(true).callback(EfunLoginBean.class, new EfunHttpRequestCallback<EfunLoginBean>() {

                    @Override
                    public void onFailed(String errcode) {
                        // A null caller callback drops the error code, as in login.
                        if (null != callback) {
                            callback.onFailed(errcode);
                        }
                    }

                    @Override
                    public void onSuccess(EfunLoginBean obj) {
                        // Forwards the parsed bean unchanged, as in login and register.
                        if (null != callback) {
                            callback.onSuccess(obj);
                        }
                    }
                }).build().execute();
    }
}
