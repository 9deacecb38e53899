/*
 * Forwards share calls to a product chosen by share type through EfunShareFactory. Unlike the
 * other delegates, it builds a new product on each share or shouldShareWithType call and replaces
 * the previous one. Lifecycle hooks therefore reach only the most recent product, and they are
 * dropped while there is none.
 */
package com.talnora.interfaces.feature.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * 分享功能：按分享类型取得产品类并转发
 */
public class EfunShare extends EfunBaseDelegate implements IEfunShare {

    /**
     * The product of the latest feature call. Lifecycle callbacks go to it, and before the first
     * call there is none to tell.
     */
    private IEfunShare mDelegate;

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        if (mDelegate != null) {
            mDelegate.onCreate(activity, bundle);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onDestroy(activity);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mDelegate != null) {
            mDelegate.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void share(Activity activity, EfunShareEntity entity) {
        // The entity's share type picks the product, which is stored before sharing so that a
        // later onActivityResult can reach it.
        mDelegate = EfunShareFactory.getInstance().create(activity, entity.getShareType());
        // If the factory throws, the assignment above never happens, so the previous product stays
        // in mDelegate and no share starts.
        mDelegate.share(activity, entity);
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType shareType) {
        // This also replaces mDelegate, so lifecycle callbacks after it reach the product for
        // shareType rather than one made by an earlier share.
        mDelegate = EfunShareFactory.getInstance().create(activity, shareType);
        return mDelegate.shouldShareWithType(activity, shareType);
    }
}
