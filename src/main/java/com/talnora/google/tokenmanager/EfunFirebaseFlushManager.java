package com.talnora.google.tokenmanager;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.google.EfunFirebaseMessagingService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 推送token的分发：按名字登记监听，token刷新时通知每个监听
 */
public class EfunFirebaseFlushManager {

    private static final EfunFirebaseFlushManager instance = new EfunFirebaseFlushManager();

    private final Map<String, EfunFireTokenCallback> callbacks = new LinkedHashMap<>();

    private EfunFirebaseFlushManager() {
    }

    public static EfunFirebaseFlushManager getInstance() {
        return instance;
    }

    /**
     * A second callback under the same name replaces the first. The token the device holds
     * already, if any, is handed over at once.
     */
    public synchronized void addFirebaseTokenCallback(Context context, String name, EfunFireTokenCallback callback) {
        callbacks.put(name, callback);
        String token = savedToken(context);
        if (!TextUtils.isEmpty(token)) {
            callback.tokenResult(context, token);
        }
    }

    /**
     * Hands the token that onNewToken saved to every callback.
     */
    public synchronized void firebaseReflush(Context context) {
        String token = savedToken(context);
        for (EfunFireTokenCallback callback : callbacks.values()) {
            callback.flushToken(context, token);
        }
    }

    private String savedToken(Context context) {
        return context.getSharedPreferences(EfunFirebaseMessagingService.DB_NAME, Context.MODE_PRIVATE)
                .getString(EfunFirebaseMessagingService.Firebase_Token, "");
    }
}
