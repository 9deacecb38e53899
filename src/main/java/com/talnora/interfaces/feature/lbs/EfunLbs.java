/*
 * Map and location entry point. Each of its three feature calls asks EfunLbsFactory for a new
 * product, stores it in mDelegate and runs the same call on it, while the lifecycle methods only
 * forward to whatever product is stored. Because the factory checks the market code, any feature
 * call outside the HT market throws before the field changes.
 */
package com.talnora.interfaces.feature.lbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.tc.entity.EfunMapEntity;

/**
 * 定位地图：按市场码取得产品类并转发
 */
public class EfunLbs extends EfunBaseDelegate implements IEfunLbs {

    /**
     * The product of the latest feature call. Lifecycle callbacks go to it, and before the first
     * call there is none to tell.
     */
    private IEfunLbs mDelegate;

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        if (mDelegate != null) {
            mDelegate.onCreate(activity, bundle);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onDestroy(activity);
        }
    }

    /**
     * Only the product of the latest feature call receives the result. A product replaced by a
     * later call gets none.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mDelegate != null) {
            mDelegate.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * Any non-HT market code, null included, makes the factory throw a RuntimeException here, and
     * mDelegate then stays as it was.
     */
    @Override
    public void efunShowMap(Activity activity, EfunMapEntity mapEntity) {
        mDelegate = EfunLbsFactory.getInstance().create(activity);
        mDelegate.efunShowMap(activity, mapEntity);
    }

    @Override
    public void efunFetchMapMarkers(Activity activity, EfunMapEntity mapEntity) {
        mDelegate = EfunLbsFactory.getInstance().create(activity);
        mDelegate.efunFetchMapMarkers(activity, mapEntity);
    }

    /**
     * A location request replaces the product used by an earlier efunShowMap, so that product no
     * longer gets lifecycle calls.
     */
    @Override
    public void efunLocationRequest(Activity activity, EfunMapEntity mapEntity) {
        mDelegate = EfunLbsFactory.getInstance().create(activity);
        mDelegate.efunLocationRequest(activity, mapEntity);
    }
}
