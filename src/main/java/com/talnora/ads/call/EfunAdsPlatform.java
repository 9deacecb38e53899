/*
 * Chains the two start-up steps. initEfunAdsS2S connects the install-referrer client, and when
 * that reports finish it logs the stored referrer and runs initEfunAdsGA. The GA step only reads
 * the tracking id and the stored referrer and logs them.
 */
package com.talnora.ads.call;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.ads.activity.GAInstallReferrer;
import com.talnora.ads.util.S2sSpUtil;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;

/**
 * 广告平台初始化：S2S先读取安装来源，读到后再初始化GA
 */
public class EfunAdsPlatform {

    public static void initEfunAdsS2S(final Activity activity) {
        GAInstallReferrer.getInstance().startConnect(activity, new GAInstallReferrer.InstallReferrerCallback() {
            @Override
            public void finish() {
                // Reads the referrer stored in S2sSpUtil, defaulting to the empty string when
                // nothing was saved.
                EfunLogUtil.logI("install referrer:" + S2sSpUtil.getReferrer(activity, ""));
                initEfunAdsGA(activity);
            }
        });
    }

    /**
     * Runs once the referrer is stored; GA is used only when a tracking id is configured.
     */
    public static void initEfunAdsGA(Activity activity) {
        // An empty or null tracking id ends the step before any GA work.
        if (TextUtils.isEmpty(EfunResConfiguration.getGoogleAnalyticsTrackingId(activity))) {
            EfunLogUtil.logI("GA tracking id is not configured");
            return;
        }
        EfunLogUtil.logI("GA init, referrer:" + S2sSpUtil.getReferrer(activity, ""));
    }
}
