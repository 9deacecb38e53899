/*
 * Keeps one guild push subscription per device in the DB_NAME cache: the guild id, the topic built
 * from game code, server code and guild id, and the switch value. applyState moves the
 * subscription when the topic changes and records all three; loginOut unsubscribes the recorded
 * topic and clears the cache. setGuildNoticeState applies or clears locally, then reports to the
 * server with GUILD_SWITCH.
 */
package com.talnora.google.guildpush;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

/**
 * 公会推送：开时关注公会topic(游戏_服务器_公会)，关时取消；退出公会时清除
 */
public class EfunGuildImpl extends EfunFirebaseTemplate {

    private static final String DB_NAME = "Efun_Firebase_Guild";
    private static final String KEY_GUILD = "guildId";
    private static final String KEY_TOPIC = "topic";
    private static final String KEY_STATE = "guildState";

    /**
     * Applies the guild and switch that the server sent for the role.
     */
    @Override
    public void loginIn(Context context, EfunFirebaseBean firebaseBean) {
        if (!(firebaseBean instanceof EfunGuildEntity)) {
            throw new EfunReferenceObjectException(EfunGuildEntity.class, firebaseBean);
        }
        applyState(context, (EfunGuildEntity) firebaseBean);
    }

    @Override
    public void changeLanguage(Context context, EfunFirebaseBean firebaseBean) {
    }

    @Override
    public void loginOut(Context context, EfunFirebaseBean firebaseBean) {
        // The bean is not read, which lets setGuildNoticeState pass null when the guild is quit.
        unSubTopic(getLocalCacheByKey(context, DB_NAME, KEY_TOPIC));
        removeLocalCache(context, DB_NAME);
    }

    /**
     * True once a guild has been set on this device.
     */
    public boolean hasInit(Context context) {
        return !TextUtils.isEmpty(getLocalCacheByKey(context, DB_NAME, KEY_GUILD));
    }

    public boolean getGuildNoticeState(Context context, EfunGuildEntity entity) {
        // Reads only the cache and ignores entity: true only when the stored state is exactly
        // "true", so a guild never set gives false.
        return "true".equals(getLocalCacheByKey(context, DB_NAME, KEY_STATE));
    }

    /**
     * Quitting the guild clears it; otherwise its switch is applied. Either way the server is told
     * and its answer goes to the entity's callback.
     */
    public void setGuildNoticeState(Context context, EfunGuildEntity entity, boolean quitGuild) {
        if (quitGuild) {
            // Quitting unsubscribes and clears the cache first; the request below still carries
            // the entity's guild and state.
            loginOut(context, null);
        } else {
            applyState(context, entity);
        }
        // A null guild id is sent as an empty string, so the guildId parameter is always present.
        FirebaseHttpEntity httpEntity = new FirebaseHttpEntity.Builder(context, entity.getUserId())
                .setLanguage(getLocalLanguage(context))
                .setOperationType(EfunHttpOperationEnum.GUILD_SWITCH)
                .setServerCode(entity.getServerCode())
                .setRoleId(entity.getRoleId())
                .setParam("guildId", entity.getGuildId() == null ? "" : entity.getGuildId())
                .setParam("guildState", String.valueOf(entity.isGuildState()))
                .setParam("quitGuild", String.valueOf(quitGuild))
                .setCallback(entity.getCallback())
                .build();
        EfunFirebaseHttp.request(context, httpEntity);
    }

    private void applyState(Context context, EfunGuildEntity entity) {
        String oldTopic = getLocalCacheByKey(context, DB_NAME, KEY_TOPIC);
        // Example: game code g1, server s2 and guild 77 give g1_s2_77.
        String topic = EfunResConfiguration.getGameCode(context) + "_" + entity.getServerCode() + "_" + entity.getGuildId();
        // A changed server or guild drops the old topic first, so the previous guild's topic is
        // not left subscribed.
        if (!topic.equals(oldTopic)) {
            unSubTopic(oldTopic);
        }
        if (entity.isGuildState()) {
            subTopic(topic);
        } else {
            // When switched off the topic is still recorded, so a later switch-on or logout knows
            // which topic to use.
            unSubTopic(topic);
        }
        saveLocalCache(context, DB_NAME, KEY_GUILD, entity.getGuildId());
        saveLocalCache(context, DB_NAME, KEY_TOPIC, topic);
        saveLocalCache(context, DB_NAME, KEY_STATE, String.valueOf(entity.isGuildState()));
    }
}
