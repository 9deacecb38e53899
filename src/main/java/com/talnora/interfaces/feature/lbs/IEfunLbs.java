/*
 * Contract of a map product: Activity lifecycle hooks, init, and three map calls that each take an
 * EfunMapEntity. EfunLbs creates a new product for every map call and forwards lifecycle hooks to
 * the latest one.
 */
package com.talnora.interfaces.feature.lbs;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.tc.entity.EfunMapEntity;

/**
 * 定位地图功能接口
 */
public interface IEfunLbs {

    void init(Activity activity);

    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void efunShowMap(Activity activity, EfunMapEntity mapEntity);

    void efunFetchMapMarkers(Activity activity, EfunMapEntity mapEntity);

    void efunLocationRequest(Activity activity, EfunMapEntity mapEntity);
}
