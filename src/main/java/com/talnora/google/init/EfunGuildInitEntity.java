/*
 * Conditions for fetching a role's guild push settings: user, role, server code, language and a
 * request callback. Each Builder setter writes straight into one entity, and nothing checks that a
 * field was set, so unset ones stay null.
 */
package com.talnora.google.init;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

/**
 * 角色登录后拉取公会推送设置的请求条件
 */
public class EfunGuildInitEntity extends EfunFirebaseBean {

    private String userId;
    private String roleId;
    private String serverCode;
    private String language;

    public String getUserId() {
        return userId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getLanguage() {
        return language;
    }

    public static class Builder {
        private final EfunGuildInitEntity entity = new EfunGuildInitEntity();

        public Builder setUserId(String userId) {
            entity.userId = userId;
            return this;
        }

        public Builder setRoleId(String roleId) {
            entity.roleId = roleId;
            return this;
        }

        public Builder setServerCode(String serverCode) {
            entity.serverCode = serverCode;
            return this;
        }

        public Builder setLanguage(String language) {
            entity.language = language;
            return this;
        }

        /**
         * The callback goes into the base EfunFirebaseBean through its protected setter.
         */
        public Builder setCallback(EfunFirebaseCallback callback) {
            entity.setCallback(callback);
            return this;
        }

        /**
         * Returns the same entity each call, so setters used afterward still change it.
         */
        public EfunGuildInitEntity build() {
            return entity;
        }
    }
}
