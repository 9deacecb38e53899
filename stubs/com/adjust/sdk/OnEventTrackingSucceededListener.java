// Small working replacement for the Adjust SDK 4.x (not served here): it keeps the started
// configuration, session partner parameters, push token and every tracked event in memory, and
// answers the tracking listeners itself instead of sending to the Adjust servers.
package com.adjust.sdk;

public interface OnEventTrackingSucceededListener {
    void onFinishedEventTrackingSucceeded(AdjustEventSuccess eventSuccessResponseData);
}
