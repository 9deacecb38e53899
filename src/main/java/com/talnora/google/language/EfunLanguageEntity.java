/*
 * Carries a user id and the new push language, set only through the nested Builder; this builder
 * has no callback setter, so getCallback stays null.
 */
package com.talnora.google.language;

import com.talnora.google.base.EfunFirebaseBean;

/**
 * 切换后的推送语言
 */
public class EfunLanguageEntity extends EfunFirebaseBean {

    private String userId;
    private String language;

    public String getUserId() {
        return userId;
    }

    public String getLanguage() {
        return language;
    }

    public static class Builder {
        private final EfunLanguageEntity entity = new EfunLanguageEntity();

        public Builder setUserId(String userId) {
            entity.userId = userId;
            return this;
        }

        public Builder setLanguage(String language) {
            entity.language = language;
            return this;
        }

        /**
         * Returns the same entity every call, so later setters still change it.
         */
        public EfunLanguageEntity build() {
            return entity;
        }
    }
}
