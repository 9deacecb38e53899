/*
 * Requests switch settings for the comma-separated typeNames and hands the reply text to the
 * callback, wrapped in SwitchParameters with a query-style URL of the request. The request is a
 * POST to PATH with postJson off and digitalSignature on, and the builder gets both the preferred
 * and the spare login URL. A failed request reaches the same callback with an empty result string.
 */
package com.talnora.platform.login.comm.utils;

import android.content.Context;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.constant.HttpParamsKey;

import java.util.HashMap;
import java.util.Map;

/**
 * 统一开关：向登录域名的 switch_initSwitch.shtml 请求 typeNames（逗号分隔）各项的开关配置
 */
public class EfunSwitchHelper {

    public static final String PATH = "switch_initSwitch.shtml";

    public static void switchInitByTypeNames(Context context, String typeNames, final OnEfunSwitchCallBack callBack) {
        Map<String, String> params = new HashMap<String, String>();
        params.put(HttpParamsKey.gameCode, EfunResConfiguration.getGameCode(context));
        params.put(HttpParamsKey.typeNames, typeNames);
        params.put(HttpParamsKey.language, EfunResConfiguration.getSDKLanguage(context));
        params.put(HttpParamsKey.appPlatform, EfunResConfiguration.getAppPlatform(context));
        params.put("versionCode", EfunLoginHelper.getVersionCode(context));
        params.put("packageName", context.getPackageName());
        // Millisecond timestamp, so each call sends different parameters and builds a different
        // requestCompleteUrl.
        params.put(HttpParamsKey.timestamp, System.currentTimeMillis() + "");
        final String preferredUrl = EfunStringUtil.checkUrl(EfunResConfiguration.getLoginPreferredUrl(context));
        // This URL is not given to the builder; it only travels to the callback, joining the
        // preferred host, PATH and the same params in query form.
        final String requestCompleteUrl = preferredUrl + PATH + "?" + EfunStringUtil.map2strData(params);

        new EfunHttpRequest.Builder()
                .context(context)
                .url(preferredUrl, EfunStringUtil.checkUrl(EfunResConfiguration.getLoginSpareUrl(context)), PATH)
                .params(params)
                .postJson(false)
                .requestType(EfunHttpRequest.RequestType.post)
                .digitalSignature(true)
                .callback(String.class, new EfunHttpRequestCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // With a null callBack the request still runs and its reply is dropped.
                        if (callBack != null) {
                            callBack.switchCallBack(new SwitchParameters(result, requestCompleteUrl));
                        }
                    }

                    @Override
                    public void onFailed(String message) {
                        if (callBack != null) {
                            callBack.switchCallBack(new SwitchParameters("", requestCompleteUrl));
                        }
                    }
                })
                .build().execute();
    }
}
