/*
 * Input for EfunGroupswitchImpl: the user, an optional channel store, the on/off value and a
 * request callback. The nested Builder writes each field straight into one entity, whose getters
 * are read-only.
 */
package com.talnora.google.groupswitch;

import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;

/**
 * 全局推送开关
 */
public class EfunGroupswitchEntity extends EfunFirebaseBean {

    private String userId;
    private String channelStore;
    /**
     * Defaults to false, so an entity built without setSwitchOnOrOff turns the switch off.
     */
    private boolean switchOnOrOff;

    public String getUserId() {
        return userId;
    }

    public String getChannelStore() {
        return channelStore;
    }

    public boolean isSwitchOnOrOff() {
        return switchOnOrOff;
    }

    public static class Builder {
        private final EfunGroupswitchEntity entity = new EfunGroupswitchEntity();

        public Builder setUserId(String userId) {
            entity.userId = userId;
            return this;
        }

        public Builder setChannelStore(String channelStore) {
            entity.channelStore = channelStore;
            return this;
        }

        public Builder setSwitchOnOrOff(boolean switchOnOrOff) {
            entity.switchOnOrOff = switchOnOrOff;
            return this;
        }

        public Builder setCallback(EfunFirebaseCallback callback) {
            entity.setCallback(callback);
            return this;
        }

        /**
         * Returns the same entity on each call, so later setter calls still change it.
         */
        public EfunGroupswitchEntity build() {
            return entity;
        }
    }
}
