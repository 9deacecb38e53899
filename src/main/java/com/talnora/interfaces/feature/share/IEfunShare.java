/*
 * Contract for share products: lifecycle hooks, a share call that reports through the entity's
 * callback, and a check of whether a product handles a share type. EfunShare creates a product per
 * call and forwards to it.
 */
package com.talnora.interfaces.feature.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * 分享功能接口
 */
public interface IEfunShare {

    void init(Activity activity);

    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void share(Activity activity, EfunShareEntity entity);

    boolean shouldShareWithType(Activity activity, EfunShareType shareType);
}
