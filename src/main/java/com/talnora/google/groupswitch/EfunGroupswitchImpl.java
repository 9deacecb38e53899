/*
 * Keeps the device-wide push switch both in the DB_NAME cache and in the subscription to the topic
 * named by getLocalTopicName. applyState is where subscribing, unsubscribing and recording topic
 * and state happen; loginIn, setNoticeState and changeLanguage all reach it. Logout clears only
 * the stored user and channel store, so the switch setting stays on the device for the next
 * account.
 */
package com.talnora.google.groupswitch;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.google.EfunFirebaseMessagingService;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

/**
 * 全局推送开关：开时关注默认topic(efun_游戏_语言)，关时取消关注；记录登录的用户
 */
public class EfunGroupswitchImpl extends EfunFirebaseTemplate {

    private static final String DB_NAME = "Efun_Firebase_Switch";
    private static final String KEY_USER = "userId";
    private static final String KEY_STORE = "channelStore";
    private static final String KEY_NOTICE = "notice";
    /**
     * The topic that the switch governs. It is kept in both states, so a stored value means the
     * switch has been set once.
     */
    private static final String KEY_TOPIC = "localTopic";

    /**
     * Applies the switch that the server sent at login, without sending it back.
     */
    @Override
    public void loginIn(Context context, EfunFirebaseBean firebaseBean) {
        EfunGroupswitchEntity entity = check(firebaseBean);
        // The user is saved here even when empty, unlike setNoticeState, which skips an empty id.
        saveUser(context, entity);
        applyState(context, entity.isSwitchOnOrOff());
    }

    @Override
    public void changeLanguage(Context context, EfunFirebaseBean firebaseBean) {
        // Only acts when the switch is on; when it is off the topic was already unsubscribed, so
        // there is nothing to move.
        if (getNoticeState(context)) {
            // Drops the topic recorded before the language changed; applyState then subscribes the
            // name getLocalTopicName now gives and records it.
            unSubTopic(getLocalNotice(context));
            applyState(context, true);
        }
    }

    @Override
    public void loginOut(Context context, EfunFirebaseBean firebaseBean) {
        // Only the user and store are removed; notice and localTopic stay for the next login.
        removeLocalCacheByKey(context, DB_NAME, KEY_USER);
        removeLocalCacheByKey(context, DB_NAME, KEY_STORE);
    }

    public boolean isSameUser(Context context, String userId) {
        String user = getLocalCacheByKey(context, DB_NAME, KEY_USER);
        // False whenever no user is stored, even if userId is also empty or null.
        return !TextUtils.isEmpty(user) && user.equals(userId);
    }

    /**
     * The switch is on until it is turned off.
     */
    public boolean getNoticeState(Context context) {
        // A value never stored or "true" both give true; only the exact string "false" gives
        // false.
        return !"false".equals(getLocalCacheByKey(context, DB_NAME, KEY_NOTICE));
    }

    public String getLocalNotice(Context context) {
        return getLocalCacheByKey(context, DB_NAME, KEY_TOPIC);
    }

    public void setNoticeState(Context context, EfunGroupswitchEntity entity) {
        setNoticeState(context, entity, true);
    }

    /**
     * Sets the switch on this device and, when isUpload is true, sends it to the push server,
     * whose answer goes to the entity's callback.
     */
    public void setNoticeState(Context context, EfunGroupswitchEntity entity, boolean isUpload) {
        if (!TextUtils.isEmpty(entity.getUserId())) {
            // An empty id leaves the user already stored in place rather than overwriting it.
            saveUser(context, entity);
        }
        // The local subscription changes before the request, so it holds even if the upload fails.
        applyState(context, entity.isSwitchOnOrOff());
        if (isUpload) {
            // The request uses the cached language, not the entity's, and sends notice as "true"
            // or "false".
            FirebaseHttpEntity httpEntity = new FirebaseHttpEntity.Builder(context, entity.getUserId())
                    .setLanguage(getLocalLanguage(context))
                    .setOperationType(EfunHttpOperationEnum.NOTICE_SWITCH)
                    .setParam("notice", String.valueOf(entity.isSwitchOnOrOff()))
                    .setCallback(entity.getCallback())
                    .build();
            EfunFirebaseHttp.request(context, httpEntity);
        }
    }

    private void applyState(Context context, boolean on) {
        String topic = EfunFirebaseMessagingService.getLocalTopicName(context);
        if (on) {
            subTopic(topic);
        } else {
            // Turning off unsubscribes the recorded topic, which may differ from the current name
            // after a language change; with nothing recorded it falls back to the current name.
            String oldTopic = getLocalNotice(context);
            unSubTopic(TextUtils.isEmpty(oldTopic) ? topic : oldTopic);
        }
        // The current topic is recorded in both states, so a later off or language change knows
        // which topic to drop.
        saveLocalCache(context, DB_NAME, KEY_TOPIC, topic);
        saveLocalCache(context, DB_NAME, KEY_NOTICE, String.valueOf(on));
    }

    private void saveUser(Context context, EfunGroupswitchEntity entity) {
        saveLocalCache(context, DB_NAME, KEY_USER, entity.getUserId());
        // A null store leaves any previously saved store in place; an empty one overwrites it.
        if (entity.getChannelStore() != null) {
            saveLocalCache(context, DB_NAME, KEY_STORE, entity.getChannelStore());
        }
    }

    private EfunGroupswitchEntity check(EfunFirebaseBean firebaseBean) {
        if (!(firebaseBean instanceof EfunGroupswitchEntity)) {
            throw new EfunReferenceObjectException(EfunGroupswitchEntity.class, firebaseBean);
        }
        return (EfunGroupswitchEntity) firebaseBean;
    }
}
