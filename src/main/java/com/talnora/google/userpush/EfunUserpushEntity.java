/*
 * Carries the user id that is linked with the device's push token. It can only be filled through
 * Builder.
 */
package com.talnora.google.userpush;

import com.talnora.google.base.EfunFirebaseBean;

/**
 * 上传推送token的用户
 */
public class EfunUserpushEntity extends EfunFirebaseBean {

    private String userId;

    public String getUserId() {
        return userId;
    }

    /**
     * The builder fills one instance, and each call to build returns that same object, so a later
     * setUserId call also changes an entity that was already built.
     */
    public static class Builder {
        private final EfunUserpushEntity entity = new EfunUserpushEntity();

        public Builder setUserId(String userId) {
            entity.userId = userId;
            return this;
        }

        public EfunUserpushEntity build() {
            return entity;
        }
    }
}
