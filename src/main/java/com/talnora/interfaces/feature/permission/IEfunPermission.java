/*
 * Contract for permission products: lifecycle hooks plus a permission request and its result
 * callback. EfunPermission implements it by forwarding, and the factory accepts only objects of
 * this type.
 */
package com.talnora.interfaces.feature.permission;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.sdk.entrance.entity.EfunPermissionEntity;

/**
 * 权限申请功能接口
 */
public interface IEfunPermission {

    void init(Activity activity);

    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void requestPermissions(Activity activity, EfunPermissionEntity entity);

    /**
     * Takes the same request code, permissions and grantResults as
     * Activity.onRequestPermissionsResult, where grantResults[i] belongs to permissions[i].
     */
    void requestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
