/*
 * Caches the Google advertising id in one volatile static string. getAdvertisingId fills it with a
 * blocking lookup on the calling thread, while initialAdvertisingId fills it from a background
 * thread; both paths write the same field.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

/**
 * google 广告标识符
 *
 */
public class GoogleAdUtil {

    private volatile static String advertisingId = "";

    public static String getAdvertisingId(Context context) {
        // An empty or null value means nothing was fetched yet or the last lookup failed, so a
        // failure is retried on the next call.
        if (!TextUtils.isEmpty(advertisingId)) {
            return advertisingId;
        }
        try {
            advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        } catch (Exception e) {
            EfunLogUtil.logE("获取AdvertisingId失败",e);
        }
        return advertisingId;
    }

    public static void initialAdvertisingId(final Context cxt) {
        Thread thread = new Thread() {
            @Override
            public void run() {
                try {
                    advertisingId = AdvertisingIdClient.getAdvertisingIdInfo(cxt).getId();
                } catch (Exception e) {
                    EfunLogUtil.logE("获取AdvertisingId失败",e);
                }
            }
        };
        thread.start();
    }

}
