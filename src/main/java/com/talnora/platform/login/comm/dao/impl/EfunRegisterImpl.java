/*
 * Builds the registration form from the request parameters, device details and app configuration,
 * signs it, and posts it synchronously; any exception from the helpers leaves the method. Hosts
 * from the dynamic URL config, when it exists, replace the configured preferred and spare hosts.
 * The result is the raw reply text, taken from the spare host only when the preferred one yields
 * nothing.
 */
package com.talnora.platform.login.comm.dao.impl;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.tools.GoogleAdUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.platform.login.comm.bean.ListenerParameters;
import com.talnora.platform.login.comm.constant.HttpParamsKey;
import com.talnora.platform.login.comm.dao.EfunBaseDao;
import com.talnora.platform.login.comm.jnibridge.JCC;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号注册：以表单 post 到登录域名的 userAuth/register.shtml（首选域名失败时用备用域名）
 */
public class EfunRegisterImpl implements EfunBaseDao {

    private static final String PATH = "userAuth/register.shtml";

    @Override
    public String request(Context context, ListenerParameters p) throws Exception {
        String gameCode = EfunResConfiguration.getGameCode(context);
        // The same string goes into the form and into the md5 signature.
        String timestamp = System.currentTimeMillis() + "";
        // Null getter values go in as null entries, which HashMap allows.
        Map<String, String> params = new HashMap<String, String>();
        params.put("username", p.getUserName());
        params.put("password", p.getPassword());
        params.put(HttpParamsKey.email, p.getEmail());
        params.put(HttpParamsKey.advertiser, p.getAdvertisersName());
        params.put(HttpParamsKey.partner, p.getPartner());
        params.put("platform", p.getPlatForm());
        params.put(HttpParamsKey.phone, p.getPhoneNumber());
        params.put("verifyCode", p.getCode());
        params.put("picVcode", p.getVerCode());
        params.put(HttpParamsKey.gameCode, gameCode);
        params.put("parentGameCode", EfunResConfiguration.getGameShortName(context));
        params.put(HttpParamsKey.imei, EfunLocalUtil.getLocalImeiAddress(context));
        params.put(HttpParamsKey.deviceType, EfunLocalUtil.getDeviceType());
        params.put(HttpParamsKey.systemVersion, EfunLocalUtil.getOsVersion());
        params.put(HttpParamsKey.systemLanguage, p.getOsLanguageAndRegion());
        params.put(HttpParamsKey.systemIsoCode, p.getOsCountry());
        params.put(HttpParamsKey.isUseVpn, p.isUseVpn() ? "1" : "0");
        params.put("eid", EfunLocalUtil.getEfunUUid(context));
        params.put(HttpParamsKey.mac, EfunLocalUtil.getLocalMacAddress(context));
        params.put("androidId", EfunLocalUtil.getLocalAndroidId(context));
        params.put("advertiserId", GoogleAdUtil.getAdvertisingId(context));
        params.put(HttpParamsKey.appPlatform, EfunResConfiguration.getAppPlatform(context));
        params.put("packageName", context.getPackageName());
        params.put("versionCode", EfunLoginHelper.getVersionCode(context));
        params.put(HttpParamsKey.timestamp, timestamp);
        // On the native path pubSign is put first, so it is in the map genToken receives; the
        // signature itself is added afterwards and so is not in that map.
        if (p.isNativeSign()) {
            params.put("pubSign", JCC.getCert(context));
            params.put(HttpParamsKey.signature, JCC.genToken(context, params));
        } else {
            // The fallback signature is the md5 of appKey, timestamp, userName and gameCode,
            // joined in that order.
            params.put(HttpParamsKey.signature, EfunStringUtil.toMd5(EfunResConfiguration.getAppKey(context)
                    + timestamp + p.getUserName() + gameCode, false));
        }

        String preferredUrl = EfunResConfiguration.getLoginPreferredUrl(context);
        String spareUrl = EfunResConfiguration.getLoginSpareUrl(context);
        // A dynamic URL bean, when present, overrides both configured hosts.
        if (EfunDynamicUrl.getUrlBean(context) != null) {
            preferredUrl = EfunDynamicUrl.getUrlBean(context).getEfunLoginPreferredUrl();
            spareUrl = EfunDynamicUrl.getUrlBean(context).getEfunLoginSpareUrl();
        }
        String response = "";
        // An empty preferred host skips straight to the spare one.
        if (!TextUtils.isEmpty(preferredUrl)) {
            response = HttpRequest.post(EfunStringUtil.checkUrl(preferredUrl) + PATH, params);
        }
        // The spare host is tried only when the first attempt gave null or empty text; if the
        // first post throws, the exception leaves this method and the spare host is not tried.
        if (TextUtils.isEmpty(response) && !TextUtils.isEmpty(spareUrl)) {
            response = HttpRequest.post(EfunStringUtil.checkUrl(spareUrl) + PATH, params);
        }
        // Empty when neither host is set.
        return response;
    }
}
