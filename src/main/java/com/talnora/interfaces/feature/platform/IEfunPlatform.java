/*
 * Contract for market platform products: the Activity lifecycle hooks; show, resume, hide and
 * destroy calls for the platform; and three customer service entry points. EfunPlatform implements
 * it by forwarding each call unchanged, and PlatformConfig names the implementing classes per
 * market type.
 */
package com.talnora.interfaces.feature.platform;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunVideoServiceEntity;

/**
 * 平台功能接口
 */
public interface IEfunPlatform {

    void init(Activity activity);

    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void resumePlatform(Activity activity);

    void hidePlatform(Activity activity);

    void destroyPlatform(Activity activity);

    /**
     * Of the four platform calls, only showPlatform takes an entity; the other three take just the
     * activity.
     */
    void showPlatform(Activity activity, EfunPlatformEntity entity);

    void customerService(Activity activity, EfunCustomerServiceEntity entity);

    void videoService(Activity activity, EfunVideoServiceEntity entity);

    void customerServiceFaq(Activity activity, EfunFaqEntity entity);
}
