/*
 * Reports whether Google Play services are usable on the device and exposes two fixed version
 * strings for this module.
 */
package com.talnora.googlepay.billing;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

/**
 * @描述： 支付模块管理
 */

public class BillingManager {

    // 支付版本号
    private static final String VERSION = "1.0.0";

    //基本支付当前实现的SDK版本
    private static final String SDK_VERSION = "2.0.3";

    // 检测GooglePlay是否可用
    public static boolean isAvailable(Context context) {
        GoogleApiAvailability googleApiAvailability = GoogleApiAvailability.getInstance();
        // Any result other than SUCCESS counts as unavailable, including missing, outdated or
        // disabled services.
        int resultCode = googleApiAvailability.isGooglePlayServicesAvailable(context);
        // 表示GooglePlay可以使用
        return resultCode == ConnectionResult.SUCCESS;
    }

    // 支付版本号
    public static String getVersion() {
        return VERSION;
    }

    // 当前支付的SDK版本
    public static String getSdkVersion() {
        return SDK_VERSION;
    }

}
