/*
 * Facade for announcements and the ads wall. It forwards init, each lifecycle callback and
 * openAdsWall to one product made by EfunAdsWallFactory. The product is created by the first call
 * of any kind and kept, so every later call reaches the same instance.
 */
package com.talnora.interfaces.feature.adswall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;

/**
 * 广告墙与公告：按市场码取得产品类并转发
 */
public class EfunAdsWall extends EfunBaseDelegate implements IEfunAdsWall {

    /**
     * The market product, created on first use and kept, because products hold state between
     * calls and the lifecycle callbacks must reach the same instance.
     */
    private IEfunAdsWall mDelegate;

    private IEfunAdsWall getDelegate(Activity activity) {
        if (mDelegate == null) {
            // No entity is passed, so the factory picks the class from the market code alone; the
            // activity serves only as the context for reading that code.
            mDelegate = EfunAdsWallFactory.getInstance().create(activity, null);
        }
        return mDelegate;
    }

    @Override
    public void init(Activity activity) {
        getDelegate(activity).init(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        getDelegate(activity).onCreate(activity, bundle);
    }

    @Override
    public void onStart(Activity activity) {
        getDelegate(activity).onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        getDelegate(activity).onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        getDelegate(activity).onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        getDelegate(activity).onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        getDelegate(activity).onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        getDelegate(activity).onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        getDelegate(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void openAdsWall(Activity activity, EfunAdsWallEntity entity) {
        // The entity passes through unchanged, and choosing and checking the page is the product's
        // work.
        getDelegate(activity).openAdsWall(activity, entity);
    }
}
