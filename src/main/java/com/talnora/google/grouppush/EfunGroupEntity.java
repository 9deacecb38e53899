/*
 * Carries a role's identity and its topic list for EfunGroupImpl, which subscribes every topic
 * and, in joinGroup, also reports each one to the server. Fields are set only through the nested
 * Builder, which fills one entity in place.
 */
package com.talnora.google.grouppush;

import com.talnora.google.base.EfunFirebaseBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送分组：角色与要关注的topic
 */
public class EfunGroupEntity extends EfunFirebaseBean {

    private String userId;
    private String serverCode;
    private String roleId;
    private String language;
    /**
     * Final and filled only by setTopice; getTopices hands back this same list, so callers can
     * change it directly.
     */
    private final List<String> topices = new ArrayList<>();

    public String getUserId() {
        return userId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getLanguage() {
        return language;
    }

    public List<String> getTopices() {
        return topices;
    }

    /**
     * True when at least one non-empty topic was added.
     */
    public boolean hasNextTopic() {
        return !topices.isEmpty();
    }

    public static class Builder {
        private final EfunGroupEntity entity = new EfunGroupEntity();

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

        public Builder setLanguage(String language) {
            entity.language = language;
            return this;
        }

        /**
         * Each call adds one topic.
         */
        public Builder setTopice(String topice) {
            if (topice != null && topice.length() > 0) {
                entity.topices.add(topice);
            }
            return this;
        }

        /**
         * Returns the same instance every time, so setters called after build still change the
         * built entity.
         */
        public EfunGroupEntity build() {
            return entity;
        }
    }
}
