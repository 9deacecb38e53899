/*
 * Keeps push topic subscriptions for a role. loginIn and joinGroup subscribe each topic in the
 * entity and record it in the local cache named by DB_NAME; loginOut unsubscribes everything
 * recorded there and then clears it. joinGroup also sends one GROUP_JOIN request per topic.
 */
package com.talnora.google.grouppush;

import android.content.Context;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

/**
 * 推送分组：关注分组topic并记录，登出时全部取消
 */
public class EfunGroupImpl extends EfunFirebaseTemplate {

    /**
     * Cache whose keys are the subscribed topics; because each topic is its own key, a topic added
     * twice appears once.
     */
    private static final String DB_NAME = "Efun_Firebase_Group";

    /**
     * Subscribes the topics that the server sent at login.
     */
    @Override
    public void loginIn(Context context, EfunFirebaseBean firebaseBean) {
        subscribe(context, check(firebaseBean));
    }

    /**
     * Subscribes the game's topic and tells the server, so later logins bring it back.
     */
    public void joinGroup(Context context, EfunGroupEntity entity) {
        subscribe(context, entity);
        // One request per topic, with no callback set, so EfunFirebaseHttp reports nothing back
        // for these requests.
        for (String topic : entity.getTopices()) {
            FirebaseHttpEntity httpEntity = new FirebaseHttpEntity.Builder(context, entity.getUserId())
                    .setLanguage(entity.getLanguage())
                    .setOperationType(EfunHttpOperationEnum.GROUP_JOIN)
                    .setServerCode(entity.getServerCode())
                    .setRoleId(entity.getRoleId())
                    .setParam("topic", topic)
                    .build();
            EfunFirebaseHttp.request(context, httpEntity);
        }
    }

    @Override
    public void changeLanguage(Context context, EfunFirebaseBean firebaseBean) {
    }

    @Override
    public void loginOut(Context context, EfunFirebaseBean firebaseBean) {
        // The cached topics are read before the cache is removed, since afterwards there would be
        // nothing left to unsubscribe.
        for (String topic : getLocalCacheMap(context, DB_NAME).keySet()) {
            unSubTopic(topic);
        }
        removeLocalCache(context, DB_NAME);
    }

    private void subscribe(Context context, EfunGroupEntity entity) {
        for (String topic : entity.getTopices()) {
            subTopic(topic);
            // The topic is both key and value; only the keys are read back at logout.
            saveLocalCache(context, DB_NAME, topic, topic);
        }
    }

    private EfunGroupEntity check(EfunFirebaseBean firebaseBean) {
        // A null bean also fails instanceof, so it throws EfunReferenceObjectException as well.
        if (!(firebaseBean instanceof EfunGroupEntity)) {
            throw new EfunReferenceObjectException(EfunGroupEntity.class, firebaseBean);
        }
        return (EfunGroupEntity) firebaseBean;
    }
}
