/*
 * Reports login events to the push backend. On login it checks that the bean is an
 * EfunUserpushEntity, records the user id in the local cache named by DB_NAME, and sends a
 * LOGIN_TOKEN request carrying that user id and the device language. On logout it clears that
 * cache.
 */
package com.talnora.google.userpush;

import android.content.Context;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseTemplate;
import com.talnora.google.base.EfunHttpOperationEnum;
import com.talnora.google.http.EfunFirebaseHttp;
import com.talnora.google.http.FirebaseHttpEntity;
import com.talnora.google.utils.EfunReferenceObjectException;

/**
 * 把本机推送token上传到推送后台，与用户关联
 */
public class EfunUserpushImpl extends EfunFirebaseTemplate {

    private static final String DB_NAME = "Efun_Firebase_User";

    @Override
    public void loginIn(Context context, EfunFirebaseBean firebaseBean) {
        // Any other bean type fails here with EfunReferenceObjectException, and so does null,
        // because instanceof is false for null.
        if (!(firebaseBean instanceof EfunUserpushEntity)) {
            throw new EfunReferenceObjectException(EfunUserpushEntity.class, firebaseBean);
        }
        EfunUserpushEntity entity = (EfunUserpushEntity) firebaseBean;
        FirebaseHttpEntity httpEntity = new FirebaseHttpEntity.Builder(context, entity.getUserId())
                .setLanguage(getLocalLanguage(context))
                .setOperationType(EfunHttpOperationEnum.LOGIN_TOKEN)
                .build();
        saveLocalCache(context, DB_NAME, "userId", entity.getUserId());
        EfunFirebaseHttp.request(context, httpEntity);
    }

    @Override
    public void changeLanguage(Context context, EfunFirebaseBean firebaseBean) {
    }

    @Override
    public void loginOut(Context context, EfunFirebaseBean firebaseBean) {
        removeLocalCache(context, DB_NAME);
    }
}
