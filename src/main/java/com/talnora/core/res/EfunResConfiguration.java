/*
 * Reads game configuration from string resources looked up by fixed names, turning a missing
 * resource into an empty string so no getter here returns null. Most getters are one-line lookups,
 * grouped as a preferred and a spare address for each service. The SDK language also consults
 * EfunDatabase: a value that setSDKLanguage saved in Efun.db wins over the efunLanguage resource.
 */
package com.talnora.core.res;

import android.content.Context;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunResourceUtil;

/**
 * 游戏配置：按名字读取 string 资源，没有配置时返回空串
 */
public class EfunResConfiguration {

    /**
     * findStringByName gives null when the resource id is 0, and mapping that to an empty string
     * lets callers check length() without null checks.
     */
    private static String get(Context context, String name) {
        String value = EfunResourceUtil.findStringByName(context, name);
        return value == null ? "" : value;
    }

    public static String getGameCode(Context context) {
        return get(context, "efunGameCode");
    }

    public static String getAppKey(Context context) {
        return get(context, "efunAppKey");
    }

    public static String getAppPlatform(Context context) {
        return get(context, "efunAppPlatform");
    }

    public static String getGameShortName(Context context) {
        return get(context, "efunGameShortName");
    }

    /**
     * Facebook 应用 id
     */
    public static String getApplicationId(Context context) {
        return get(context, "efunFBApplicationId");
    }

    public static String getGoogleAnalyticsTrackingId(Context context) {
        return get(context, "efunGoogleAnalyticsTrackingId");
    }

    /**
     * 游戏语言，如 en_US
     */
    public static String getLanguage(Context context) {
        return get(context, "efunLanguage");
    }

    /**
     * SDK 界面与请求使用的语言：游戏切换过的语言（setSDKLanguage），否则与游戏语言相同
     */
    public static String getSDKLanguage(Context context) {
        String language = EfunDatabase.getSimpleString(context, "Efun.db", "efunSDKLanguage");
        // getSimpleString returns an empty string for an unsaved key, so length 0 means no
        // language was saved; for example, with nothing saved and efunLanguage set to en_US, this
        // returns en_US.
        return language.length() > 0 ? language : getLanguage(context);
    }

    /**
     * 保存游戏切换的SDK语言（EfunSDK.efunSetLanguage）
     */
    public static void setSDKLanguage(Context context, String language) {
        // Uses the same Efun.db file and key that getSDKLanguage reads, so saving an empty string
        // makes getSDKLanguage fall back to the game language again.
        EfunDatabase.saveSimpleInfo(context, "Efun.db", "efunSDKLanguage", language);
    }

    /**
     * Pairs with getLoginSpareUrl; the two fit the preferred and spare addresses that
     * EfunDynamicUrlCmd tries in that order.
     */
    public static String getLoginPreferredUrl(Context context) {
        return get(context, "efunLoginPreferredUrl");
    }

    public static String getLoginSpareUrl(Context context) {
        return get(context, "efunLoginSpareUrl");
    }

    public static String getDynamicPreferredUrl(Context context) {
        return get(context, "efunDynamicPreferredUrl");
    }

    public static String getDynamicSpareUrl(Context context) {
        return get(context, "efunDynamicSpareUrl");
    }

    public static String getGamePreferredUrl(Context context) {
        return get(context, "efunGamePreferredUrl");
    }

    public static String getGameSpareUrl(Context context) {
        return get(context, "efunGameSpareUrl");
    }

    public static String getAdsPreferredUrl(Context context) {
        return get(context, "efunAdsPreferredUrl");
    }

    public static String getAdsSpareUrl(Context context) {
        return get(context, "efunAdsSpareUrl");
    }

    public static String getFBPreferredUrl(Context context) {
        return get(context, "efunFBPreferredUrl");
    }

    public static String getFBSpareUrl(Context context) {
        return get(context, "efunFBSpareUrl");
    }

    public static String getEfunPayPreferredUrl(Context context) {
        return get(context, "efunPayPreferredUrl");
    }

    public static String getEfunPaySpareUrl(Context context) {
        return get(context, "efunPaySpareUrl");
    }

    public static String getActivityPreferredUrl(Context context) {
        return get(context, "efunActivityPreferredUrl");
    }

    public static String getActivitySpareUrl(Context context) {
        return get(context, "efunActivitySpareUrl");
    }
}
