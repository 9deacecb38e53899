/*
 * Base class for market products, with empty hooks for application start, init, each activity
 * lifecycle step and activity results. A product overrides only the steps it needs, and a delegate
 * can forward every call without checks.
 */
package com.talnora.interfaces.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 各市场产品类的基类，生命周期默认不做处理
 */
public class EfunBaseProduct {

    public void attachBaseContext(Context context) {
    }

    public void onApplicationCreate(Context context) {
    }

    public void init(Activity activity) {
    }

    public void onCreate(Activity activity, Bundle bundle) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
