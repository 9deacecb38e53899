/*
 * Cafe entry point for a market with no cafe product: cafeHome ignores both of its arguments and
 * only writes an info log under the class's simple name.
 */
package com.talnora.interfaces.feature.cafe;

import android.app.Activity;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;

/**
 * 社区（Cafe）功能。本版本的市场没有社区产品，调用只记录日志
 */
public class EfunCafe extends EfunBaseDelegate {

    private static final String TAG = EfunCafe.class.getSimpleName();

    public void cafeHome(Activity activity, EfunCafeEntity entity) {
        EfunLogUtil.logI(TAG, "cafe is not available in this market");
    }
}
