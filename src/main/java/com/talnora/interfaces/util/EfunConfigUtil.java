/*
 * Reads feature switches and channel settings that the host app supplies as string resources
 * looked up by name, plus one application meta-data entry, and turns them into booleans or strings
 * for the rest of the SDK. Nothing is cached: each method does its lookup on every call and no
 * state is shared between methods. Switches differ in how they match. Some accept only an exact
 * "Y" or "YES", some upper- or lower-case the value first, and several count any non-empty value
 * as on. getContentUri is the one method that reads no configuration; it turns a file path into a
 * Uri that can be handed to other apps.
 */
package com.talnora.interfaces.util;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;

import java.io.File;

/**
 * 读取配置的工具类
 */
public class EfunConfigUtil {
    private static final String TAG = "EfunConfigUtil";

    public static final String KEY_EFUN_IS_AUTO_LOGIN = "isFastLogin";
    public static final String NAME_RESOURCE_MARKET_CODE = "efun_market_code";
    public static final String KEY_EFUN_VIOLATION = "EFUN_VIOLATION";

    /**
     * "YES" is matched after upper-casing in some methods and exactly in others, while "Y" is only
     * ever matched exactly.
     */
    public static final String CONFIG_YES = "YES";
    public static final String CONFIG_Y = "Y";

    public static String KEY_LOING_COUNT = "login_count";
    public static String KEY_TASK_COUNT = "task_count";

    public static String KEY_FB_INVITE = "EFUN_FB_INVITE";
    public static String EFUN_FULL_APK = "EFUN_FULL_APK";
    public static String EFUN_OPPO_APK = "EFUN_OPPO_APK";

    /**
     * 是否自动登录
     *
     * @param activity
     * @return
     */
    public static boolean isAutoLogin(Activity activity) {
        // Trimming and upper-casing first means " yes ", "Yes" and "YES" all turn auto login on;
        // any other value, including an empty one, turns it off.
        String value = EfunResourceUtil.findStringByName(activity, KEY_EFUN_IS_AUTO_LOGIN).trim().toUpperCase();
        return CONFIG_YES.equals(value);
    }

    /**
     * 是否是违禁地区
     *
     * @param activity
     * @return
     */
    public static boolean isViolation(Activity activity) {
        // Uses the same matching as isAutoLogin, so case and surrounding spaces are ignored.
        String violation = EfunResourceUtil.findStringByName(activity, KEY_EFUN_VIOLATION).trim().toUpperCase();
        return CONFIG_YES.equals(violation);
    }

    /**
     * 是否包含facebook的邀请功能
     *
     * @param activity
     * @return
     */
    public static boolean isFacebookInvite(Context activity) {
        // The value is lower-cased but not trimmed, so "TRUE" or "True" give true while " true"
        // with a leading space gives false.
        String str = EfunResourceUtil.findStringByName(activity, KEY_FB_INVITE).toLowerCase();
        return "true".equals(str);
    }

    /**
     * 是否包含微信登录
     *
     * @param context
     * @return
     */
    public static boolean isWx(Context context) {
        String wechat = EfunResourceUtil.findStringByName(context, "efunWechatAppid");
        // Only presence is checked: any non-empty app id, whatever its content, counts as WeChat
        // being configured.
        if (TextUtils.isEmpty(wechat)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否包含微信支付
     *
     * @param context
     * @return
     */
    public static boolean isWxPay(Context context) {
        String wechatPay = EfunResourceUtil.findStringByName(context,
                "efunWechatPayPartnerId");
        if (TextUtils.isEmpty(wechatPay)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 支付包支付
     *
     * @param context
     * @return
     */
    public static boolean isAliPay(Context context) {
        String aliPay = EfunResourceUtil.findStringByName(context, "efunAliPay");
        if (TextUtils.isEmpty(aliPay)) {
            return false;
        } else if (aliPay.equals(CONFIG_Y)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 华为支付
     *
     * @param context
     * @return
     */
    public static boolean isHmsPay(Context context) {
        // The result comes from the platform code in EfunResConfiguration rather than from a
        // dedicated switch resource, and only this one code gives true.
        if ("e00082".equals(EfunResConfiguration.getAppPlatform(context))) {
            return true;
        }
        return false;
    }

    /**
     * 是否是完整apk
     *
     * @param context
     * @return
     */
    public static boolean isFullApk(Context context) {
        String str = EfunResourceUtil.findStringByName(context, EFUN_FULL_APK);
        // The value is compared without trimming or case folding, unlike isAutoLogin, so only the
        // exact text "YES" gives true and "yes" does not.
        if (CONFIG_YES.equals(str)) {
            return true;
        }
        return false;
    }

    /**
     * 是否加入Facebook的事件上报
     *
     * @param context
     * @return
     */
    public static boolean isFbEvent(Context context) {
        String str = EfunResourceUtil.findStringByName(context, "efunFbEvent");
        if (TextUtils.isEmpty(str)) {
            return false;
        } else if (str.equals(CONFIG_Y)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 是否加入firebase事件上报
     *
     * @param activity
     * @return
     */
    public static boolean isFirebase(Context activity) {
        // The presence of a sender id resource is the signal here; any non-empty value counts as
        // Firebase being present.
        String str = EfunResourceUtil.findStringByName(activity, "gcm_defaultSenderId");
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否接入adjust
     *
     * @param activity
     * @return
     */
    public static boolean isAdjust(Context activity) {
        String str = EfunResourceUtil.findStringByName(activity, "efunAdjustAppToken");
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 是否是亚马逊平台
     *
     * @param activity
     * @return
     */
    public static boolean isAmazon(Context activity) {
        String str = EfunResourceUtil.findStringByName(activity, "efunAppPlatform");
        if (TextUtils.isEmpty(str)) {
            return false;
        } else {
            // The platform string is read straight from resources here, not through
            // EfunResConfiguration as in isHmsPay, and it must equal this one code exactly.
            if ("e00002".equals(str)) {
                return true;
            }
            return false;
        }

    }

    private static final String NAME_RESOURCE_CP_USED = "efunCpUsed";

    /**
     * 返回是否使用CP订单号
     *
     * @param activity
     * @return
     */
    public static boolean isCPUsed(Context activity) {
        String cpUsed = EfunResourceUtil.findStringByName(activity, NAME_RESOURCE_CP_USED);
        if (TextUtils.isEmpty(cpUsed)) {
            return false;
        } else {
            // Only an exact "Y" gives true; an empty value or any other text gives false.
            if (CONFIG_Y.equals(cpUsed)) {
                return true;
            } else {
                return false;
            }
        }
    }

    private static final String NAME_RESOURCE_CHANNEL_AD = "efunChannelAdvertiser";

    /**
     * 是否存在广告标签
     *
     * @param activity
     * @return
     */
    public static boolean hasChannelAdverstingId(Context activity) {
        String adId = EfunResourceUtil.findStringByName(activity, NAME_RESOURCE_CHANNEL_AD);
        if (TextUtils.isEmpty(adId)) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 获取广告标签
     *
     * @param activity
     * @return
     */
    public static String getChannelAdvertiser(Context activity) {
        // Returns the raw resource value with no default or trimming, unlike getChannelPartner;
        // hasChannelAdverstingId checks the same resource for emptiness.
        return EfunResourceUtil.findStringByName(activity, NAME_RESOURCE_CHANNEL_AD);
    }

    private static final String NAME_RESOURCE_CHANNEL_PARTNER = "efunChannelPartner";
    private static final String DEFAULT_CHANNEL_PARTNER = "efun";

    /**
     * 获取CHANNEL PARTNER
     *
     * @param activity
     * @return
     */
    public static String getChannelPartner(Context activity) {
        String partner = EfunResourceUtil.findStringByName(activity, NAME_RESOURCE_CHANNEL_PARTNER);
        // An empty partner falls back to "efun", so this method never returns an empty string.
        if (TextUtils.isEmpty(partner)) {
            return DEFAULT_CHANNEL_PARTNER;
        } else {
            return partner;
        }
    }

    /**
     * The lookup key is this literal text, so the resource must carry exactly this spelling.
     */
    private static final String NAME_RESOURCE_CHANNEL_PAY_FROM = "efunChannelPayForm";
    private static final String DEFAULT_CHANNEL_PAY_FROM = "efun";

    /**
     * 获取CHANNEL PAY FROM
     *
     * @param activity
     * @return
     */
    public static String getChannelPayFrom(Context activity) {
        // This reads the resource by name, like the other getters here. A missing or empty
        // string falls back to "efun".
        String payFrom = EfunResourceUtil.findStringByName(activity, NAME_RESOURCE_CHANNEL_PAY_FROM);
        if (TextUtils.isEmpty(payFrom)) {
            return DEFAULT_CHANNEL_PAY_FROM;
        } else {
            return payFrom;
        }
    }

    /**
     * 应用是否有评价
     *
     * @param context
     * @return
     */
    public static boolean hasAppComment(Context context) {
        String appComment = EfunResourceUtil.findStringByName(context, "efunAppComment");
        if (TextUtils.isEmpty(appComment)) {
            return false;
        }
        // Only an exact "Y" gives true; the empty check above merely returns early, since an empty
        // value could not equal "Y" anyway.
        if (CONFIG_Y.equals(appComment)) {
            return true;
        } else {
            return false;
        }
    }

    private static final String NAME_AFUN_CURRENCY = "efunGameCurrency";

    /**
     * 获取游戏货币名称
     *
     * @param activity
     * @return
     */
    public static String getGameCurrency(Context activity) {
        return EfunResourceUtil.findStringByName(activity, NAME_AFUN_CURRENCY);
    }

    private static final String EFUN_APPSFLYER_DEV_KEY = "efunAppsflyerDevKey";

    /**
     * 判断是否有appsflyer的key
     *
     * @param activity
     * @return
     */
    public static boolean isAppsflyer(Context activity) {
        String key = EfunResourceUtil.findStringByName(activity, EFUN_APPSFLYER_DEV_KEY);
        // Gives true whenever the dev key resource is non-empty; the key's content is not checked.
        return !TextUtils.isEmpty(key);
    }

    private static final String EFUN_MADHOUSE_CONVERSION_ID = "PM_CONVERSION_ID";

    /**
     * 判断是否有madhouse的conversion id
     *
     * @param context
     * @return
     */
    public static boolean isMadAds(Context context) {
        // Unlike the other switches, this one reads through getApplicationMetaData instead of
        // findStringByName.
        String mdConversionId = EfunResourceUtil.getApplicationMetaData(context, EFUN_MADHOUSE_CONVERSION_ID);
        EfunLogUtil.logD("madhouse conversionID:" + mdConversionId);
        if (!TextUtils.isEmpty(mdConversionId)) {
            return true;
        }
        return false;
    }

    private static final String EFUN_UPAY_COUNTRY = "efunUPayCountry";

    /**
     * 从resource里面读到U付国家编码
     *
     * @param context
     * @return U付支持的国家编码
     */
    public static String getUPayContry(Context context) {
        return EfunResourceUtil.findStringByName(context, EFUN_UPAY_COUNTRY);
    }


    /**
     * 从resource里面读取到market code
     *
     * @param context
     * @return
     */
    public static String getMarketCodeConfig(Context context) {
        // Upper-casing happens before trimming, so " ab " becomes "AB".
        return EfunResourceUtil.findStringByName(context, NAME_RESOURCE_MARKET_CODE).toUpperCase().trim();
    }

    /**
     * Builds a Uri for the file at picPath. A null or empty path is logged and gives null before
     * any File is created, and the file's existence is never checked.
     */
    public static Uri getContentUri(Activity activity, String picPath) {
        if (TextUtils.isEmpty(picPath)) {
            EfunLogUtil.logE(TAG, "picPath is null, return");
            return null;
        }
        Uri uriForFile = null;
        if (Build.VERSION.SDK_INT < 24) {
            uriForFile = Uri.fromFile(new File(picPath));
        } else {
            // The authority is the package name plus ".fileprovider" and must match a FileProvider
            // declared in the manifest. FileProvider.getUriForFile throws IllegalArgumentException
            // when the path lies outside that provider's configured paths.
            uriForFile = FileProvider.getUriForFile(activity,
                    activity.getPackageName() + ".fileprovider",
                    new File(picPath));
        }
        if (uriForFile != null) {
            EfunLogUtil.logD(TAG, "uriForFile --> " + uriForFile);
        } else {
            EfunLogUtil.logD(TAG, "uriForFile --> null");
        }
        return uriForFile;
    }

    /**
     * 是否是OPPO apk
     *
     * @param context
     * @return
     */
    public static boolean isOPPOApk(Context context) {
        // Uses the same exact "YES" rule as isFullApk.
        String str = EfunResourceUtil.findStringByName(context, EFUN_OPPO_APK);
        if (CONFIG_YES.equals(str)) {
            return true;
        }
        return false;
    }
}
