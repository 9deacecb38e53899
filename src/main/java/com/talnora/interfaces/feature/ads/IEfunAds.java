/*
 * Contract shared by the ads facade and each market's ad product. It covers init, the activity
 * lifecycle steps and activity results, plus loadAds, which takes an entity, and showAds, which
 * takes a show callback.
 */
package com.talnora.interfaces.feature.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.admob.callback.EfunAdMobShowCallback;
import com.talnora.sdk.entrance.entity.EfunAdEntity;

/**
 * 广告功能接口
 */
public interface IEfunAds {

    void init(Activity activity);

    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void loadAds(Activity activity, EfunAdEntity entity);

    void showAds(Activity activity, EfunAdMobShowCallback callBack);
}
