/*
 * Contract for push products. Unlike the other feature interfaces it takes a Context rather than
 * an Activity, and its only lifecycle hooks are onCreate and onNewIntent. The rest cover login,
 * language, logout, group and guild state, global state and local schedules.
 */
package com.talnora.interfaces.feature.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.sdk.entrance.entity.EfunPushEntity;

/**
 * 推送功能接口
 */
public interface IEfunPush {

    void onCreate(Context context, Bundle bundle);

    void onNewIntent(Context context, Intent intent);

    void onLogin(Context context, EfunPushEntity efunPushEntity);

    void onLoginRole(Context context, EfunPushEntity efunPushEntity);

    void onChangeLanguage(Context context);

    void onLogout(Context context);

    void efunPushActiveGroup(Context context, EfunPushEntity efunPushEntity);

    /**
     * Two calls report a state as a boolean: this one per entity, and efunPushGlobalState for the
     * whole context.
     */
    boolean efunPushGuildState(Context context, EfunPushEntity efunPushEntity);

    void efunPushTriggerGuild(Context context, EfunPushEntity efunPushEntity);

    boolean efunPushGlobalState(Context context);

    void efunPushTriggerGlobal(Context context, EfunPushEntity efunPushEntity);

    void efunPushScheduleLocal(Context context, EfunPushEntity efunPushEntity);

    void efunPushCancelLocal(Context context, EfunPushEntity efunPushEntity);
}
