/*
 * Contract of an exit product: the Activity lifecycle hooks, init, and efunExit, which runs the
 * exit flow and reports the player's choice through an EfunGameExitListener. EfunExit forwards
 * lifecycle calls only to its latest product.
 */
package com.talnora.interfaces.feature.exit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.gameexit.callback.EfunGameExitListener;

/**
 * 退出游戏功能接口
 */
public interface IEfunExit {

    void init(Activity activity);

    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void efunExit(Activity activity, EfunGameExitListener listener);
}
