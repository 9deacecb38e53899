/*
 * Login entry point that routes every call, lifecycle hooks included, to one login product made by
 * EfunLoginFactory. Unlike the invite and map entry points, getDelegate creates the product once
 * on first use and then keeps it. Login, binding, member center and lifecycle events therefore all
 * reach the same instance. No method checks for null, because the first call of any kind creates
 * the product.
 */
package com.talnora.interfaces.feature.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;

/**
 * 登录功能：按市场码取得登录产品类并转发
 */
public class EfunLogin extends EfunBaseDelegate implements IEfunLogin {

    /**
     * The market product, created on first use and kept, because products hold state between
     * calls and the lifecycle callbacks must reach the same instance.
     */
    private IEfunLogin mDelegate;

    /**
     * Whichever method runs first, even onDestroy, creates the product here. If the factory
     * throws, mDelegate stays null and the next call tries again.
     */
    private IEfunLogin getDelegate(Activity activity) {
        if (mDelegate == null) {
            mDelegate = EfunLoginFactory.getInstance().create(activity);
        }
        return mDelegate;
    }

    /**
     * init gets no special treatment. If a lifecycle hook arrives first, the product is already
     * made and receives that hook before init.
     */
    @Override
    public void init(Activity activity) {
        getDelegate(activity).init(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        getDelegate(activity).onCreate(activity, bundle);
    }

    @Override
    public void onStart(Activity activity) {
        getDelegate(activity).onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        getDelegate(activity).onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        getDelegate(activity).onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        getDelegate(activity).onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        getDelegate(activity).onStop(activity);
    }

    /**
     * The product is kept after onDestroy, so a later call on this object still goes to the same
     * instance.
     */
    @Override
    public void onDestroy(Activity activity) {
        getDelegate(activity).onDestroy(activity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        getDelegate(activity).onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void login(Activity activity, EfunLoginEntity entity) {
        getDelegate(activity).login(activity, entity);
    }

    @Override
    public void logout(Activity activity, EfunLogoutEntity entity) {
        getDelegate(activity).logout(activity, entity);
    }

    @Override
    public void restartGame(Activity activity, EfunLoginEntity entity) {
        // restartGame shares the login entity type. Because the product is kept, whatever state
        // login left in it is still there for the restart.
        getDelegate(activity).restartGame(activity, entity);
    }

    @Override
    public void systemSetting(Activity activity, EfunSettingEntity entity) {
        getDelegate(activity).systemSetting(activity, entity);
    }

    @Override
    public void generateThirdAlias(Activity activity) {
        // The only feature call without an entity. The activity alone is enough to reach the
        // product.
        getDelegate(activity).generateThirdAlias(activity);
    }

    @Override
    public void unBindAccount(Activity activity, EfunUnbindAccountEntity entity) {
        getDelegate(activity).unBindAccount(activity, entity);
    }

    @Override
    public void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity) {
        getDelegate(activity).efunMemberCenter(activity, entity);
    }

    @Override
    public void efunCommunity(Activity activity, EfunSocialEntity entity) {
        getDelegate(activity).efunCommunity(activity, entity);
    }

    @Override
    public void efunMessageReadState(Activity activity, MemberCenterListener memberCenterListener) {
        // Takes a MemberCenterListener in place of an entity, and reaches the same product that
        // efunMemberCenter used.
        getDelegate(activity).efunMessageReadState(activity, memberCenterListener);
    }

    @Override
    public void bind(Activity activity, EfunBindEntity entity) {
        getDelegate(activity).bind(activity, entity);
    }

    @Override
    public void bindPhone(Activity activity, EfunBindEntity entity) {
        getDelegate(activity).bindPhone(activity, entity);
    }
}
