// Small working replacement for the Adjust SDK 4.x (not served here): it keeps the started
// configuration, session partner parameters, push token and every tracked event in memory, and
// answers the tracking listeners itself instead of sending to the Adjust servers.
package com.adjust.sdk;

import android.content.Context;

public class AdjustConfig {

    public static final String ENVIRONMENT_SANDBOX = "sandbox";
    public static final String ENVIRONMENT_PRODUCTION = "production";

    private final Context context;
    private final String appToken;
    private final String environment;
    private OnEventTrackingSucceededListener succeededListener;
    private OnEventTrackingFailedListener failedListener;
    private LogLevel logLevel = LogLevel.INFO;
    private long[] appSecret;
    private String defaultTracker;

    public AdjustConfig(Context context, String appToken, String environment) {
        this.context = context;
        this.appToken = appToken;
        this.environment = environment;
    }

    public void setOnEventTrackingSucceededListener(OnEventTrackingSucceededListener listener) {
        this.succeededListener = listener;
    }

    public void setOnEventTrackingFailedListener(OnEventTrackingFailedListener listener) {
        this.failedListener = listener;
    }

    public void setLogLevel(LogLevel logLevel) {
        this.logLevel = logLevel;
    }

    public void setAppSecret(long secretId, long info1, long info2, long info3, long info4) {
        this.appSecret = new long[]{secretId, info1, info2, info3, info4};
    }

    public void setDefaultTracker(String defaultTracker) {
        this.defaultTracker = defaultTracker;
    }

    String getAppToken() {
        return appToken;
    }

    String getEnvironment() {
        return environment;
    }

    OnEventTrackingSucceededListener getSucceededListener() {
        return succeededListener;
    }

    OnEventTrackingFailedListener getFailedListener() {
        return failedListener;
    }
}
