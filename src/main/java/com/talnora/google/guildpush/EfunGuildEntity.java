/*
 * Role-level guild push input for EfunGuildImpl: user, server, role, guild id, the guild switch
 * and a request callback. The nested Builder sets fields directly on one entity, and EfunGuildImpl
 * builds the guild topic from serverCode and guildId.
 */
package com.talnora.google.guildpush;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

/**
 * 公会推送：角色、公会与开关
 */
public class EfunGuildEntity extends EfunFirebaseBean {

    private String userId;
    private String serverCode;
    private String roleId;
    /**
     * Sent as an empty string in the switch request when null.
     */
    private String guildId;
    /**
     * Defaults to false; EfunGuildImpl unsubscribes the guild topic when this is false and
     * subscribes it when true.
     */
    private boolean guildState;

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getGuildId() {
        return guildId;
    }

    public boolean isGuildState() {
        return guildState;
    }

    public static class Builder {
        private final EfunGuildEntity entity = new EfunGuildEntity();

        public Builder setUserId(String userId) {
            entity.userId = userId;
            return this;
        }

        public Builder setServerCode(String serverCode) {
            entity.serverCode = serverCode;
            return this;
        }

        public Builder setRoleId(String roleId) {
            entity.roleId = roleId;
            return this;
        }

        public Builder setGuildId(String guildId) {
            entity.guildId = guildId;
            return this;
        }

        public Builder setGuildState(boolean guildState) {
            entity.guildState = guildState;
            return this;
        }

        public Builder setCallback(EfunFirebaseCallback callback) {
            entity.setCallback(callback);
            return this;
        }

        /**
         * Returns the same instance on every call, so setters used after build still affect it.
         */
        public EfunGuildEntity build() {
            return entity;
        }
    }
}
