/*
 * Contract for a market web page product. It covers setup, the Activity lifecycle and result
 * callbacks it mirrors, opening a web view from an EfunWebPageEntity, and getUrlWidthSwitch from
 * an EfunGetURLBySwitchEntity.
 */
package com.talnora.interfaces.feature.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;

/**
 * 网页功能接口
 */
public interface IEfunWebPage {

    void init(Activity activity);

    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void openWebView(Activity activity, EfunWebPageEntity entity);

    void getUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity entity);
}
