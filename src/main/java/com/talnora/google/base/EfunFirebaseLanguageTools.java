/*
 * Builds the push language code from the locale in the context's current configuration.
 */
package com.talnora.google.base;

import android.content.Context;

import java.util.Locale;

/**
 * 推送使用的语言：取设备当前语言，如 en、zh_TW
 */
public class EfunFirebaseLanguageTools {

    public static String efunLagFirebaseLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        String language = locale.getLanguage().toLowerCase(Locale.ENGLISH);
        // Only Chinese keeps its region: zh-TW gives zh_TW, zh with no country gives zh, and en-US
        // gives just en.
        if ("zh".equals(language) && locale.getCountry().length() > 0) {
            return language + "_" + locale.getCountry().toUpperCase(Locale.ENGLISH);
        }
        return language;
    }
}
