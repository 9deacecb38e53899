/*
 * Manages dynamic URLs. initDynamicUrl runs EfunDynamicUrlCmd in the background, the command
 * passes the server reply to saveDynamicUrls, and the readers later load the saved data JSON from
 * Efun.db. A reply counts only when its code is 1000; its data object then replaces the stored one
 * and sets the dataEncrypt flag. Readers reparse the stored text on every call and report missing
 * data as null or empty, so callers can fall back to their own URLs.
 */
package com.talnora.core.url;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnora.core.beans.DynamicUrlBean;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.EfunCommandExecute;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.tools.EfunLogUtil;

import org.json.JSONObject;

/**
 * 动态域名：动态域名服务返回的 data（key -> url）保存在本地，取不到时调用方使用配置中的域名
 */
public class EfunDynamicUrl {

    private static final String DB = "Efun.db";
    private static final String KEY = "efun_dynamic_urls";

    /**
     * 外部开关：动态域名服务要求加密（dataEncrypt 为 Y）时才加密请求数据，默认关闭
     */
    private static volatile boolean dataEncrypt = false;

    public static boolean isDataEncrypt() {
        return dataEncrypt;
    }

    public static void initDynamicUrl(Context context, String gameCode, String preferredUrl, String spareUrl,
                                      EfunCommandCallBack callBack) {
        EfunDynamicUrlCmd cmd = new EfunDynamicUrlCmd(context, gameCode, preferredUrl, spareUrl);
        cmd.setCallback(callBack);
        EfunCommandExecute.getInstance().asynExecute(context, cmd);
    }

    /**
     * 保存成功（code 为 1000）的动态域名结果
     *
     * @return 其中的登录域名，结果无效时为 null（之前保存的保持不变）
     */
    public static DynamicUrlBean saveDynamicUrls(Context context, String response) {
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        try {
            JSONObject json = new JSONObject(response);
            // optString gives an empty string for a missing code, so such replies are rejected;
            // code 1000 passes, while code 1001 returns null without touching storage.
            if (!"1000".equals(json.optString("code"))) {
                return null;
            }
            // getJSONObject throws when data is missing or is not an object, and the catch then
            // returns null before anything is saved.
            JSONObject data = json.getJSONObject("data");
            EfunDatabase.saveSimpleInfo(context, DB, KEY, data.toString());
            // Any value other than Y or y, including a missing field, turns encryption off.
            dataEncrypt = "Y".equalsIgnoreCase(data.optString("dataEncrypt"));
            // Only fields declared in DynamicUrlBean are filled, while the whole data object stays
            // stored for getDynamicUrl.
            return new Gson().fromJson(data.toString(), DynamicUrlBean.class);
        } catch (Exception e) {
            EfunLogUtil.logE("dynamic url response error", e);
            return null;
        }
    }

    private static JSONObject getUrls(Context context) {
        String urls = EfunDatabase.getSimpleString(context, DB, KEY);
        if (TextUtils.isEmpty(urls)) {
            return null;
        }
        try {
            // Stored text that no longer parses is treated as having no data.
            return new JSONObject(urls);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * @return 保存的登录域名，没有获取过动态域名时为 null
     */
    public static DynamicUrlBean getUrlBean(Context context) {
        JSONObject urls = getUrls(context);
        return urls == null ? null : new Gson().fromJson(urls.toString(), DynamicUrlBean.class);
    }

    /**
     * @return key 对应的动态域名，没有时为空串
     */
    public static String getDynamicUrl(Context context, String key) {
        JSONObject urls = getUrls(context);
        // optString returns an empty string for a key that is not stored.
        return urls == null ? "" : urls.optString(key);
    }

    /**
     * @return 与 keys 同长的数组：有动态域名时为各 key 的动态域名（没有该 key 时用 urls 中同位置的默认值），
     * 没有获取过动态域名时全部为 null
     */
    public static String[] getPlatformDynamicUrls(Context context, String[] keys, String[] urls) {
        // Without saved data the array stays all null, which tells callers to use their own
        // defaults.
        String[] result = new String[keys.length];
        JSONObject dynamicUrls = getUrls(context);
        if (dynamicUrls != null) {
            for (int i = 0; i < keys.length; i++) {
                // keys and urls are matched by index, so urls must be at least as long as keys;
                // with keys a and b, urls x and y, and only a stored, the result is the stored a
                // and then y.
                result[i] = dynamicUrls.optString(keys[i], urls[i]);
            }
        }
        return result;
    }

    /**
     * @return 平台版本配置（json），没有时为空串
     */
    public static String getDynamicPlatformVersionContent(Context context) {
        return getDynamicUrl(context, "platformVersionContent");
    }
}
