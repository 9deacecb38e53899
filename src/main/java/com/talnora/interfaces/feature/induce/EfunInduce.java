/*
 * Induced-purchase entry point for a market with no such product: efunShowIapInduceView ignores
 * its activity and entity and only writes an info log under the class's simple name.
 */
package com.talnora.interfaces.feature.induce;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;

/**
 * 诱导储值功能。本版本的市场没有诱导储值产品，调用只记录日志
 */
public class EfunInduce extends EfunBaseDelegate {

    private static final String TAG = EfunInduce.class.getSimpleName();

    public void efunShowIapInduceView(Activity activity, EfunInduceEntity entity) {
        EfunLogUtil.logI(TAG, "iap induce view is not available in this market");
    }
}
