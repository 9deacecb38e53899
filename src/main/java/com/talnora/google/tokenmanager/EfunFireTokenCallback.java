/*
 * A callback pair through which a caller receives the stored push token and later refreshed ones.
 */
package com.talnora.google.tokenmanager;

import android.content.Context;

/**
 * 推送token监听：tokenResult为注册时已有的token，flushToken为刷新后的新token
 */
public interface EfunFireTokenCallback {

    void flushToken(Context context, String token);

    void tokenResult(Context context, String token);
}
