/*
 * Forwards push-notification requests from the game to a fresh EfunFirebaseManager on every call,
 * but only when EfunConfigUtil.isFirebase reports Firebase enabled for the given context;
 * otherwise each method does nothing or returns false. Values are unpacked from EfunPushEntity and
 * passed along as separate arguments, so each manager method sees only the fields that call needs.
 * The class keeps no fields, so any state that must last between calls, such as login, guild or
 * global notice state, is held outside this object. The Javadocs put onCreate and onNewIntent in
 * the main Activity lifecycle and onLogin and onLoginRole after login, while the other methods act
 * on a user, role or key already known to the caller.
 */
package com.talnora.interfaces.feature.push;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talnora.google.EfunFirebaseManager;
import com.talnora.google.localpush.EfunLocalPushEntity;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

/**
 * 谷歌推送实现类
 */
public class EfunPush implements IEfunPush {
    /**
     * 谷歌推送:主Activity onCreate调用该方法
     *
     * @param activity
     * @param bundle
     */
    @Override
    public void onCreate(Context activity, Bundle bundle) {
        // Every public method in this class starts with this same check, so with Firebase disabled
        // the whole push feature is inert and the entity is never read.
        if (EfunConfigUtil.isFirebase(activity)) {
            new EfunFirebaseManager().onCreate(activity, bundle);
        }
    }

    /**
     * 谷歌推送:主Activity onNewIntent时调用该方法
     *
     * @param activity
     * @param intent
     */
    @Override
    public void onNewIntent(Context activity, Intent intent) {
        if (EfunConfigUtil.isFirebase(activity)) {
            new EfunFirebaseManager().onNewIntent(activity, intent);
        }
    }

    /**
     * 谷歌推送:sdk登录成功后调用此方法
     *
     * @param activity
     * @param efunPushEntity<br>
     *                 userId：用户id<br>
     *                 store：channel<br>
     */
    @Override
    public void onLogin(Context activity, EfunPushEntity efunPushEntity) {
        if (EfunConfigUtil.isFirebase(activity)) {
            new EfunFirebaseManager().efunLogin(activity,
                    efunPushEntity.getUserId(),
                    efunPushEntity.getStore());
        }
    }

    /**
     * 谷歌推送:用户登录成功后角色信息调用此方法
     *
     * @param activity
     * @param efunPushEntity String userId:用户id<br>
     *                       String serverCode:角色所属服务器<br>
     *                       String roleId:角色id<br>
     */
    @Override
    public void onLoginRole(Context activity, EfunPushEntity efunPushEntity) {
        if (EfunConfigUtil.isFirebase(activity)) {
            new EfunFirebaseManager().efunLoginRole(activity,
                    efunPushEntity.getUserId(),
                    efunPushEntity.getServerCode(),
                    efunPushEntity.getRoleId());
        }
    }

    /**
     * 谷歌推送:多语言切换时调用
     *
     * @param activity
     */
    @Override
    public void onChangeLanguage(Context activity) {
        if (EfunConfigUtil.isFirebase(activity)) {
            // The user id starts empty so the language change is still forwarded when no login is
            // stored or the stored response fails to parse.
            String userId = "";
            String loginResponse = EfunLoginHelper.fetchLoginReponse(activity);
            final LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(loginResponse);
            if (loginParameters != null) {
                // Concatenating with "" turns whatever type getUserId returns into a String.
                userId = loginParameters.getUserId() + "";
            }
            new EfunFirebaseManager().efunChangeLanguage(activity, userId);
        }
    }

    /**
     * 谷歌推送:用户登出游戏时调用（切换账号也算）
     *
     * @param activity
     */
    @Override
    public void onLogout(Context activity) {
        if (EfunConfigUtil.isFirebase(activity)) {
            new EfunFirebaseManager().efunLogout(activity);
        }
    }

    /**
     * 加入推送分组
     *
     * @param activity
     * @param efunPushEntity
     */
    @Override
    public void efunPushActiveGroup(Context activity, EfunPushEntity efunPushEntity) {
        if (EfunConfigUtil.isFirebase(activity)) {
            new EfunFirebaseManager().efunGroupJoin(activity,
                    efunPushEntity.getUserId(),
                    efunPushEntity.getServerCode(),
                    efunPushEntity.getRoleId(),
                    efunPushEntity.getTopicName());
        }
    }

    /**
     * 公会推送状态
     *
     * @param activity
     * @param efunPushEntity
     */
    @Override
    public boolean efunPushGuildState(Context activity, EfunPushEntity efunPushEntity) {
        if (EfunConfigUtil.isFirebase(activity)) {
            EfunFirebaseManager efunFirebaseManager = new EfunFirebaseManager();

            // The init call's boolean picks the branch. A guild that reports false here gets a
            // stored state with the notice and quit flags both false and no callback, and this
            // method then reports true without reading that state back.
            boolean isInitGuild = efunFirebaseManager.efunGuildInit(activity,
                    efunPushEntity.getUserId(),
                    efunPushEntity.getServerCode(),
                    efunPushEntity.getRoleId(),
                    efunPushEntity.getGuildId());
            if (!isInitGuild) {
                efunFirebaseManager.efunGuildResetState(activity,
                        efunPushEntity.getUserId(),
                        efunPushEntity.getServerCode(),
                        efunPushEntity.getRoleId(),
                        efunPushEntity.getGuildId(),
                        false,
                        false, null);

                return true;
            } else {

                // For a guild that is already set up, the stored notice state is the answer.
                return efunFirebaseManager.efunGuildGetState(activity,
                        efunPushEntity.getUserId(),
                        efunPushEntity.getServerCode(),
                        efunPushEntity.getRoleId(),
                        efunPushEntity.getGuildId());
            }
        } else {

            // Callers cannot tell "Firebase disabled" from "notifications off", because both
            // return false.
            return false;
        }
    }

    /**
     * 设置公会推送
     *
     * @param activity
     * @param efunPushEntity
     */
    @Override
    public void efunPushTriggerGuild(Context activity, EfunPushEntity efunPushEntity) {
        if (EfunConfigUtil.isFirebase(activity)) {
            // The caller's noticeState, quitGuild flag and callback are passed through unchanged,
            // so any result is reported through the entity's callback and not through a return
            // value.
            new EfunFirebaseManager().efunGuildResetState(activity,
                    efunPushEntity.getUserId(),
                    efunPushEntity.getServerCode(),
                    efunPushEntity.getRoleId(),
                    efunPushEntity.getGuildId(),
                    efunPushEntity.getNoticeState(),
                    efunPushEntity.getQuitGuild(),
                    efunPushEntity.getCallback());
        }
    }

    /**
     * 全局推送状态
     *
     * @param activity
     */
    @Override
    public boolean efunPushGlobalState(Context activity) {
        if (EfunConfigUtil.isFirebase(activity)) {

            // Unlike the guild query, the global state is read directly, with no user id and no
            // init step.
            return new EfunFirebaseManager().efunNoticeGetState(activity);
        } else {

            // With Firebase disabled this reports false, the same as a global notice state that is
            // off.
            return false;
        }
    }

    /**
     * 设置全局推送
     *
     * @param activity
     * @param efunPushEntity
     */
    @Override
    public void efunPushTriggerGlobal(Context activity, EfunPushEntity efunPushEntity) {
        if (EfunConfigUtil.isFirebase(activity)) {
            new EfunFirebaseManager().efunNoticeResetState(activity,
                    efunPushEntity.getUserId(),
                    efunPushEntity.getNoticeState(),
                    efunPushEntity.getCallback());
        }
    }

    /**
     * getWaitTime picks the builder. A value of 0 or below, for example 0 or -5, gives an
     * immediate push that carries only title and body, so the key and the user, role and server
     * ids are dropped. A value such as 60 gives a delayed push keyed by getKey that also carries
     * the wait time and those ids.
     */
    @Override
    public void efunPushScheduleLocal(Context activity, EfunPushEntity efunPushEntity) {
        if (EfunConfigUtil.isFirebase(activity)) {
            /*
            本地推送消息构造器
             */
            EfunLocalPushEntity efunLocalPushEntity;
            if (efunPushEntity.getWaitTime() <= 0) {
                efunLocalPushEntity = new EfunLocalPushEntity
                        .BuilderImmediatelyPush()
                        .setTitle(efunPushEntity.getTitle())
                        .setBody(efunPushEntity.getBody())
                        .build();
            } else {
                efunLocalPushEntity = new EfunLocalPushEntity
                        .BuilderDelayedPush(efunPushEntity.getKey())
                        .setTitle(efunPushEntity.getTitle())
                        .setBody(efunPushEntity.getBody())
                        .setWaitTime(efunPushEntity.getWaitTime())
                        .setUserId(efunPushEntity.getUserId())
                        .setRoleId(efunPushEntity.getRoleId())
                        .setServerCode(efunPushEntity.getServerCode())
                        .build();
            }
            // Both kinds of entity go through the same send call, and the manager tells them apart
            // by the builder that made them.
            new EfunFirebaseManager().efunLocalNoticeSendMessage(activity, efunLocalPushEntity);
        }
    }

    /**
     * Cancelling needs a non-empty key, because the removal entity is a delayed-push entity built
     * from the key alone, with no title, body or ids. A null or empty key only logs an error and
     * removes nothing.
     */
    @Override
    public void efunPushCancelLocal(Context activity, EfunPushEntity efunPushEntity) {
        if (EfunConfigUtil.isFirebase(activity)) {
            EfunFirebaseManager efunFirebaseManager = new EfunFirebaseManager();
            if (efunPushEntity.getKey() == null || "".equals(efunPushEntity.getKey())) {
                Log.e("efun", "key为空，无法删除本地推送");
            } else {
                efunFirebaseManager.efunLocalNoticeRemoveByKey(activity, new EfunLocalPushEntity
                        .BuilderDelayedPush(efunPushEntity.getKey())
                        .build());
            }
        }
    }
}
