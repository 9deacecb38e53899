/*
 * Contract of an app-comment product: Activity lifecycle hooks, init, and showCommentView, which
 * gets the server, the role, customized conditions and a close listener in one entity.
 * EfunAppCommentDefault starts a login count in init.
 */
package com.talnora.interfaces.feature.appcomment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;

/**
 * 应用评价功能接口
 */
public interface IEfunAppComment {

    void init(Activity activity);

    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void showCommentView(Activity activity, EfunAppCommentEntity entity);
}
