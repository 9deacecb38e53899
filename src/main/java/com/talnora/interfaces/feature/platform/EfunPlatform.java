/*
 * Forwards platform and lifecycle calls to one market product from EfunPlatformFactroy. The
 * product is built in getDelegate on the first call of any kind and kept for the life of this
 * object. Every later call, whichever activity it passes, reaches that same instance. Each method
 * passes its arguments on unchanged and adds no behaviour of its own.
 */
package com.talnora.interfaces.feature.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunVideoServiceEntity;

/**
 * 平台功能：按市场码取得平台产品类并转发
 */
public class EfunPlatform extends EfunBaseDelegate implements IEfunPlatform {

    /**
     * The market product, created on first use and kept, because products hold state between
     * calls and the lifecycle callbacks must reach the same instance.
     */
    private IEfunPlatform mDelegate;

    /**
     * The activity is used only when the product is first built and is ignored here after that. A
     * factory exception leaves mDelegate null, so the next call retries the creation.
     */
    private IEfunPlatform getDelegate(Activity activity) {
        if (mDelegate == null) {
            mDelegate = EfunPlatformFactroy.getInstance().create(activity);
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

    /**
     * Forwarded so that a product which starts other activities receives their results; the
     * request and result codes are not filtered here.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        getDelegate(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    /**
     * resumePlatform, hidePlatform and destroyPlatform go to the product like the lifecycle hooks
     * do. No state is kept here, so their order is left to the caller and the product.
     */
    @Override
    public void resumePlatform(Activity activity) {
        getDelegate(activity).resumePlatform(activity);
    }

    @Override
    public void hidePlatform(Activity activity) {
        getDelegate(activity).hidePlatform(activity);
    }

    /**
     * destroyPlatform does not clear mDelegate, so a later call still reaches the same product.
     */
    @Override
    public void destroyPlatform(Activity activity) {
        getDelegate(activity).destroyPlatform(activity);
    }

    @Override
    public void showPlatform(Activity activity, EfunPlatformEntity entity) {
        getDelegate(activity).showPlatform(activity, entity);
    }

    @Override
    public void customerService(Activity activity, EfunCustomerServiceEntity entity) {
        getDelegate(activity).customerService(activity, entity);
    }

    @Override
    public void videoService(Activity activity, EfunVideoServiceEntity entity) {
        getDelegate(activity).videoService(activity, entity);
    }

    @Override
    public void customerServiceFaq(Activity activity, EfunFaqEntity entity) {
        getDelegate(activity).customerServiceFaq(activity, entity);
    }
}
