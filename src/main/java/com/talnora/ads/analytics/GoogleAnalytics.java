package com.talnora.ads.analytics;

import android.app.Activity;
import android.util.Log;

import com.talnora.core.res.EfunResConfiguration;

/**
 * Plain stand-in for the Google Analytics campaign hit, an outside analytics service that this
 * build does not reach: it logs the install referrer under the configured tracking id.
 */
public class GoogleAnalytics {

    public static void tarckerEvent(Activity activity, String referrer) {
        Log.i("GoogleAnalytics", EfunResConfiguration.getGoogleAnalyticsTrackingId(activity) + " campaign " + referrer);
    }
}
