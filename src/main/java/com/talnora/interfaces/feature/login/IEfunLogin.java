/*
 * Contract of a login product: Activity lifecycle hooks, init, and the account calls for login,
 * logout, restart, settings, alias, unbinding, member center, community, message state and
 * binding. EfunLogin creates one implementation on first use and sends every call here to that
 * same instance, so an implementation may keep state across calls.
 */
package com.talnora.interfaces.feature.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;

/**
 * 登录功能接口
 */
public interface IEfunLogin {

    void init(Activity activity);

    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    /**
     * login and restartGame take the same EfunLoginEntity type, and bind and bindPhone share
     * EfunBindEntity.
     */
    void login(Activity activity, EfunLoginEntity entity);

    void logout(Activity activity, EfunLogoutEntity entity);

    void restartGame(Activity activity, EfunLoginEntity entity);

    void systemSetting(Activity activity, EfunSettingEntity entity);

    void generateThirdAlias(Activity activity);

    void unBindAccount(Activity activity, EfunUnbindAccountEntity entity);

    void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity);

    void efunCommunity(Activity activity, EfunSocialEntity entity);

    /**
     * The only method here that takes a callback directly instead of an entity.
     */
    void efunMessageReadState(Activity activity, MemberCenterListener memberCenterListener);

    void bind(Activity activity, EfunBindEntity entity);

    void bindPhone(Activity activity, EfunBindEntity entity);
}
