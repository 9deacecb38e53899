/*
 * Maps a region code to the fully qualified class name of the settings implementation. Each of the
 * five accepted codes returns the same default class, and an empty, null or unrecognized code
 * throws a RuntimeException.
 */
package com.talnora.interfaces.feature.setting;

import android.text.TextUtils;

/**
 * 设置功能配置
 *
 */
public class EfunSettingConfig {

    private final static String TAG = EfunSettingConfig.class.getSimpleName();

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.setting.impl.";
    private static final String CLASS_NAME_EFUN_SETTING_DEFAULT = CLASS_PACKAGE_NAME + "EfunSettingDefault";

    public static String getEfunExitClassName(String area) {
        if (TextUtils.isEmpty(area)) {
            throw new RuntimeException("地区配置有误！！");
        }

        // The switch matches codes exactly, so "kr" in lower case or " KR" with a space falls to
        // the default branch and throws.
        switch (area) {
            case "KR":
            case "JP":
            case "HT":
            case "AE":
            case "GB":
                return CLASS_NAME_EFUN_SETTING_DEFAULT;
            default:
                throw new RuntimeException("配置有误！！");
        }
    }
}
