/*
 * Decides whether each login provider is enabled by reading named resources. Google and phone need
 * a "Y" flag (any case), Facebook and Twitter a non-empty ID, and VK a positive integer ID. It
 * also checks whether the platform is hms and whether the current login order holds phone login.
 */
package com.talnora.os.utils;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.os.bean.LoginOrderBean;

/**
 * 
 * @desc 第三方的工具类
 *
 */
public class ThirdSdkUtil {

    public static boolean hasGoogle(Context context) {
        String showGoogleLogin = EfunResourceUtil.findStringByName(context, "efun_show_google_login");
        return "Y".equalsIgnoreCase(showGoogleLogin);
    }


    public static boolean hasFb(Context context) {
        String fbId = EfunResourceUtil.findStringByName(context, "efunFBApplicationId");
        return !TextUtils.isEmpty(fbId);
    }

    public static boolean hasPhone(Context context) {
        String showPhoneLogin = EfunResourceUtil.findStringByName(context, "efun_show_phone_login");
        return "Y".equalsIgnoreCase(showPhoneLogin);
    }

    public static boolean hasTwitter(Context context) {
        String twitterId = EfunResourceUtil.findStringByName(context, "twitter_API_KEY");
        return !TextUtils.isEmpty(twitterId);
    }

    public static boolean hasVk(Context context) {
        // A missing or zero ID makes VK unavailable.
        int efunVkId = EfunHelper.getIntResByName(context, "com_vk_sdk_AppId");
        return efunVkId > 0;
    }

    /**
     * 是否开启服务端手机登录
     *
     * @return
     */
    public static boolean hasServerPhone() {
        boolean isServerPhone = false;
        // Reads the singleton's current list, so the answer depends on whether the server switch
        // has already replaced the local order.
        for (LoginOrderBean loginOrderBean : EfunLoginUtils.getInstance().getLoginOrderBeans()) {
            if (loginOrderBean.getLogintype().equals("phone_login")) {
                isServerPhone = true;
                break;
            }
        }
        return isServerPhone;
    }

    public static boolean hasHms(Context context) {
        // The platform string must equal this code exactly.
        return "e00082".equals(EfunResConfiguration.getAppPlatform(context));
    }


}
