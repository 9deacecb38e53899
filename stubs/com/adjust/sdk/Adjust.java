// Small working replacement for the Adjust SDK 4.x (not served here): it keeps the started
// configuration, session partner parameters, push token and every tracked event in memory, and
// answers the tracking listeners itself instead of sending to the Adjust servers.
package com.adjust.sdk;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Adjust {

    private static AdjustConfig config;
    private static boolean resumed;
    private static String pushToken;
    private static Uri deepLink;
    private static final Map<String, String> sessionPartnerParameters = new LinkedHashMap<>();
    private static final List<AdjustEvent> trackedEvents = new ArrayList<>();

    public static synchronized void onCreate(AdjustConfig adjustConfig) {
        config = adjustConfig;
        Log.i("Adjust", "start " + adjustConfig.getAppToken() + " " + adjustConfig.getEnvironment());
    }

    public static synchronized void addSessionPartnerParameter(String key, String value) {
        sessionPartnerParameters.put(key, value);
    }

    /**
     * An event is kept only after onCreate and only with a token; the configured listener hears
     * the outcome either way.
     */
    public static void trackEvent(AdjustEvent event) {
        AdjustConfig current;
        synchronized (Adjust.class) {
            current = config;
            if (current != null && event.isValid()) {
                trackedEvents.add(event);
            }
        }
        if (current == null) {
            Log.e("Adjust", "event before onCreate: " + event.getEventToken());
            return;
        }
        System.out.println("ADJUST track " + event);
        if (event.isValid()) {
            if (current.getSucceededListener() != null) {
                current.getSucceededListener().onFinishedEventTrackingSucceeded(new AdjustEventSuccess(event.getEventToken(), "Event tracked"));
            }
        } else if (current.getFailedListener() != null) {
            current.getFailedListener().onFinishedEventTrackingFailed(new AdjustEventFailure(event.getEventToken(), "Missing event token"));
        }
    }

    public static synchronized void onResume() {
        resumed = true;
    }

    public static synchronized void onPause() {
        resumed = false;
    }

    public static synchronized void appWillOpenUrl(Uri url, Context context) {
        deepLink = url;
    }

    public static synchronized void setPushToken(String token, Context context) {
        pushToken = token;
    }

    /** The events tracked since the process started, in order. */
    public static synchronized List<AdjustEvent> getTrackedEvents() {
        return new ArrayList<>(trackedEvents);
    }

    public static synchronized String getPushToken() {
        return pushToken;
    }
}
