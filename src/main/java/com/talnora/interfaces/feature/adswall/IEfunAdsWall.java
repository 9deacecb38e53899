/*
 * Contract shared by the ads wall facade and its market products. It covers init, each activity
 * lifecycle step and activity results, plus openAdsWall, which takes the entity describing the
 * user, the role and the display.
 */
package com.talnora.interfaces.feature.adswall;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;

/**
 * 广告墙（公告）功能接口
 */
public interface IEfunAdsWall {

    void init(Activity activity);

    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void openAdsWall(Activity activity, EfunAdsWallEntity entity);
}
