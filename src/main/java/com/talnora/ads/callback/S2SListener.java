/*
 * Callback set for server-to-server ad reporting, split into once-only, every-run, destroy and
 * service-stop hooks.
 */
package com.talnora.ads.callback;

import android.content.Context;
import android.content.Intent;

/**
 * 广告S2S上报的监听
 */
public interface S2SListener {

    void onlyOnceForADS(Context mContext, Intent intent, int resultCode);

    void s2sResultRunOnlyOne(Context mContext);

    void s2sRunEvery(Context mContext, Intent intent, int resultCode);

    void s2sonDestroy(Context mContext);

    void s2sonStopServic(Context mContext, Intent intent);
}
