package com.talnora.interfaces.feature.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

/**
 * 支付功能：取得支付产品类并转发
 */
public class EfunPay extends EfunBaseDelegate implements IEfunPay {

    /**
     * The pay product, created on first use and kept, because products hold state between calls
     * and the lifecycle callbacks must reach the same instance. A payment replaces it with the
     * product of its pay type.
     */
    private IEfunPay mDelegate;

    /**
     * The Google pay product, which serves order checks, promos and product queries whatever the
     * pay type of the last payment.
     */
    private IEfunPay mGooglePay;

    private IEfunPay getDelegate(Activity activity) {
        if (mDelegate == null) {
            mDelegate = getGooglePay(activity);
        }
        return mDelegate;
    }

    private IEfunPay getGooglePay(Activity activity) {
        if (mGooglePay == null) {
            mGooglePay = EfunPayFactory.getInstance().create(activity);
        }
        return mGooglePay;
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
    public void pay(Activity activity, EfunPayEntity entity) {
        // The pay type of the entity picks the product, and later callbacks go to that one.
        mDelegate = EfunPayFactory.getInstance().create(activity, entity);
        mDelegate.pay(activity, entity);
    }

    @Override
    public void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {
        getGooglePay(activity).checkPayOrderPurchase(activity, entity);
    }

    @Override
    public void checkPromoProductPurchase(Activity activity, EfunCheckPromoOrdersEntity entity) {
        getGooglePay(activity).checkPromoProductPurchase(activity, entity);
    }

    @Override
    public void consumePromoProductPurchase(Activity activity, EfunConsumePromoOrdersEntity entity) {
        getGooglePay(activity).consumePromoProductPurchase(activity, entity);
    }

    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {
        getGooglePay(activity).efunPayProductsInfoWithIDs(activity, entity);
    }

    /**
     * Keeps the role of the shown platform in the data center, so that pay entities built later
     * without user or role fields take these values.
     */
    public void setRoleInfo(Activity activity, EfunPlatformEntity entity) {
        EfunDataCenter.getInstance().setUserId(entity.getUserId());
        EfunDataCenter.getInstance().cacheRoleInfo(entity.getServerCode(), entity.getServerName(),
                entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel());
    }
}
