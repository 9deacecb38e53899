package com.zenvovo.platform.android.game.proxy.data;

import java.util.HashMap;

/**
 * Named string values that the game hands to the proxy.
 */
public class ParamsContainer {
    private final HashMap<String, String> values = new HashMap<String, String>();

    public void putString(String key, String value) {
        values.put(key, value);
    }

    /**
     * Returns null for a key that was never put.
     */
    public String getString(String key) {
        return values.get(key);
    }
}
