/*
 * Contract that every pay product fulfils: lifecycle hooks named after the Activity callbacks,
 * plus purchase, order recovery, promo and product lookup calls. PayConfig maps a pay type to the
 * class name of a product, and EfunPayDefault implements it. Every method returns void, so results
 * reach the caller through callbacks held by each entity.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

/**
 * 支付功能接口
 */
public interface IEfunPay {

    void init(Activity activity);

    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * In EfunPayDefault, PAY_THIRD_PLATFORM opens a web page and every other type goes to Google
     * Play billing.
     */
    void pay(Activity activity, EfunPayEntity entity);

    void checkPayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity);

    void checkPromoProductPurchase(Activity activity, EfunCheckPromoOrdersEntity entity);

    void consumePromoProductPurchase(Activity activity, EfunConsumePromoOrdersEntity entity);

    void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity);
}
