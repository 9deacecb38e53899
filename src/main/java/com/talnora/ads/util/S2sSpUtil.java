/*
 * Reads and writes three strings in one private preferences file. Only the referrer has a getter
 * here, and it returns the caller's default when nothing was saved. Every setter commits
 * synchronously.
 */
package com.talnora.ads.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 广告归因的本地记录：安装来源referrer、地区与第三方平台
 */
public class S2sSpUtil {

    private static final String DB_NAME = "Efun_Ads_S2S";
    private static final String KEY_REFERRER = "referrer";
    private static final String KEY_REGION = "efun_region";
    private static final String KEY_THIRD_PLAT = "efun_thirdplat";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(DB_NAME, Context.MODE_PRIVATE);
    }

    public static String getReferrer(Context context, String defValue) {
        return sp(context).getString(KEY_REFERRER, defValue);
    }

    public static void setReferrer(Context context, String referrer) {
        // Passing null to putString removes the key, so later reads return the default.
        sp(context).edit().putString(KEY_REFERRER, referrer).commit();
    }

    public static void setRegion(Context context, String region) {
        sp(context).edit().putString(KEY_REGION, region).commit();
    }

    public static void setEfunAdsThirdPlat(Context context, String thirdPlat) {
        sp(context).edit().putString(KEY_THIRD_PLAT, thirdPlat).commit();
    }
}
