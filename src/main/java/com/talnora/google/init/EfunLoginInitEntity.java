/*
 * Conditions for fetching push settings after login: a user id, a language and a request callback,
 * all set through the nested Builder on one instance; unset fields stay null.
 */
package com.talnora.google.init;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

/**
 * 登录后拉取推送设置的请求条件
 */
public class EfunLoginInitEntity extends EfunFirebaseBean {

    private String userId;
    private String language;

    public String getUserId() {
        return userId;
    }

    public String getLanguage() {
        return language;
    }

    public static class Builder {
        private final EfunLoginInitEntity entity = new EfunLoginInitEntity();

        public Builder setUserId(String userId) {
            entity.userId = userId;
            return this;
        }

        public Builder setLanguage(String language) {
            entity.language = language;
            return this;
        }

        public Builder setCallback(EfunFirebaseCallback callback) {
            entity.setCallback(callback);
            return this;
        }

        /**
         * Gives back that one instance each time, so later setter calls change it too.
         */
        public EfunLoginInitEntity build() {
            return entity;
        }
    }
}
