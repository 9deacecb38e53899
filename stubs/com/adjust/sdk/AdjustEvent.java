// Small working replacement for the Adjust SDK 4.x (not served here): it keeps the started
// configuration, session partner parameters, push token and every tracked event in memory, and
// answers the tracking listeners itself instead of sending to the Adjust servers.
package com.adjust.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdjustEvent {

    private final String eventToken;
    private final Map<String, String> callbackParameters = new LinkedHashMap<>();
    private Double revenue;
    private String currency;

    public AdjustEvent(String eventToken) {
        this.eventToken = eventToken;
    }

    public void addCallbackParameter(String key, String value) {
        callbackParameters.put(key, value);
    }

    public void setRevenue(double revenue, String currency) {
        this.revenue = revenue;
        this.currency = currency;
    }

    boolean isValid() {
        return eventToken != null && eventToken.length() > 0;
    }

    public String getEventToken() {
        return eventToken;
    }

    public Map<String, String> getCallbackParameters() {
        return callbackParameters;
    }

    public Double getRevenue() {
        return revenue;
    }

    public String getCurrency() {
        return currency;
    }

    @Override
    public String toString() {
        return "AdjustEvent{" + eventToken + ", " + callbackParameters + (revenue == null ? "" : ", " + revenue + " " + currency) + "}";
    }
}
