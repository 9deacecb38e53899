/*
 * Describes one analytics event: its name, an optional Bundle of extra data, the base identity
 * fields, and a bit mask choosing which tracking channels receive it. TrackingEventBuilder's
 * build() passes its user, server and role values to the base constructor and copies the name,
 * mask and bundle. The two deprecated constructors take the event directly and always leave the
 * mask at TRACK_CHANNEL_ALL. After construction the name, mask and bundle can still be replaced
 * through setters.
 */
package com.talnora.sdk.entrance.entity;

import android.os.Bundle;

/**
 * The channel constants are single bits from 1 to 64, so several can be combined with |.
 * TRACK_CHANNEL_ALL is 126, which is 2+4+8+16+32+64: every channel bit except the deprecated
 * default bit 1.
 */
public class EfunTrackingEventEntity extends EfunBaseEntity {

    // region channel
    /**
     * Tracking Channel Default
     */
    @Deprecated
    public static final int TRACK_CHANNEL_DEFAULT = 1;
    /**
     * Tracking Channel Firebase
     */
    public static final int TRACK_CHANNEL_FIREBASE = 2;
    /**
     * Tracking Channel Facebook
     */
    public static final int TRACK_CHANNEL_FACEBOOK = 4;
    /**
     * Tracking Channel AppsFlyer
     */
    public static final int TRACK_CHANNEL_APPSFLYER = 8;
    /**
     * Tracking Channel Adjust
     */
    public static final int TRACK_CHANNEL_ADJUST = 16;
    /**
     * Tracking Channel Madhouse
     */
    public static final int TRACK_CHANNEL_MADHOUSE = 32;
    /**
     * Tracking Channel ALl
     */
    public static final int TRACK_CHANNEL_ALL = 126;
    /**
     * Tracking Channel Efun
     */
    public static final int TRACK_CHANNEL_EFUN = 64;
    // endregion

    private static final long serialVersionUID = 1L;
    /**
     * Tracking Event Name
     */
    private String eventName = "";

    /**
     * Tracking Event Key 系统预设
     */
    public static final String TRACK_KEY_EVENT_NAME = "keyForEventName";
    /**
     * Tracking Event Value 系统预设
     */
    public static final String TRACK_KEY_EVENT_VALUE = "keyForEventValue";

    /**
     * Tracking Event Analysis Channels
     */
    private int trackingChannel = TRACK_CHANNEL_ALL;

    /**
     * Customer Bundle
     */
    private Bundle bundle;

    /**
     * In this form the base gets null, the bundle stays null and the mask stays at 126.
     */
    @Deprecated
    public EfunTrackingEventEntity(String event) {
        super(null);
        this.eventName = event;
    }

    @Deprecated
    public EfunTrackingEventEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel, String event, Bundle bundle) {
        // Arguments reach the base constructor in the order user id, server code, server name,
        // role id, role name, role level, the same order the builder uses.
        super(userId, serverCode, serverName, roleId, roleName, roleLevel);
        this.eventName = event;
        this.bundle = bundle;
    }

    /**
     * Copies every builder value, so identity fields the caller never set arrive as null, while an
     * untouched mask arrives as 126.
     */
    private EfunTrackingEventEntity(TrackingEventBuilder builder) {
        super(builder.userId, builder.serverCode, builder.serverName, builder.roleId, builder.roleName, builder.roleLevel);
        this.eventName = builder.eventName;
        this.trackingChannel = builder.trackingChannel;
        this.bundle = builder.bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }

    /**
     * Returns the name exactly as stored; no constructor or setter rejects null.
     */
    public String getEvent() {
        return eventName;
    }

    public int getTrackingChannel() {
        return trackingChannel;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }

    public void setEvent(String event) {
        this.eventName = event;
    }

    /**
     * Replaces the whole mask, with no check that the value is made only of the defined channel
     * bits.
     */
    public void setTrackingChannel(int trackingChannel) {
        this.trackingChannel = trackingChannel;
    }

    public static class TrackingEventBuilder {
        private String userId;
        private String serverCode;
        private String serverName;
        private String roleId;
        private String roleName;
        private String roleLevel;

        /**
         * Tracking Event Name
         */
        private String eventName = "";

        /**
         * Tracking Event Analysis Channels
         */
        private int trackingChannel = TRACK_CHANNEL_ALL;

        /**
         * Customer Bundle
         */
        private Bundle bundle;

        /**
         * This is the builder's only constructor, so the "" initializer on eventName is always
         * overwritten.
         */
        public TrackingEventBuilder(String eventName) {
            this.eventName = eventName;
        }

        public TrackingEventBuilder addTrackingChannel(int trackingChannel) {
            //default or flag will error
            if ((this.trackingChannel & TRACK_CHANNEL_DEFAULT) == 1) {
                this.trackingChannel = trackingChannel;
            } else {
                this.trackingChannel |= trackingChannel;
            }

            return this;
        }

        public EfunTrackingEventEntity build() {
            return new EfunTrackingEventEntity(this);
        }

        public TrackingEventBuilder setExtraData(Bundle bundle) {
            this.bundle = bundle;
            return this;
        }

        @Deprecated
        public TrackingEventBuilder setRoleInfo(String roleId, String roleName) {
            this.roleId = roleId;
            this.roleName = roleName;
            return this;
        }

        public TrackingEventBuilder setRoleInfo(String roleId, String roleName, String roleLevel) {
            this.roleId = roleId;
            this.roleName = roleName;
            this.roleLevel = roleLevel;
            return this;
        }

        @Deprecated
        public TrackingEventBuilder setRoleLevel(String roleLevel) {
            this.roleLevel = roleLevel;
            return this;
        }

        public TrackingEventBuilder setServerInfo(String serverCode, String serverName) {
            this.serverCode = serverCode;
            this.serverName = serverName;
            return this;
        }

        /**
         * Overwrites the mask, whereas addTrackingChannel merges into it. Setting one channel here
         * first is how a set narrower than 126 can be built up.
         */
        public TrackingEventBuilder setTrackingChannel(int trackingChannel) {
            this.trackingChannel = trackingChannel;
            return this;
        }

        public TrackingEventBuilder setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }
}
