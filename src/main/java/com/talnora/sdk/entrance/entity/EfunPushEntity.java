/*
 * Carries the arguments for one push-notification request, and is built only through one of seven
 * nested builders. Each builder's build() hands the builder to the private constructor whose
 * parameter type matches it. Each constructor passes the user id to the base entity and copies
 * only the fields its request kind uses. Server code and role id go through the base setters, and
 * every other field stays at its Java default (null, 0 or false). A getter for a field the chosen
 * builder did not set returns that default, so getWaitTime() is 0 on a login entity.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.google.base.EfunFirebaseCallback;

public class EfunPushEntity extends EfunBaseEntity {

    //region entity value
    private String topicName;

    /**
     * key, title, body and waitTime are filled only by BuildPushScheduleLocal.
     */
    private String key;
    private String title;
    private String body;

    /**
     * Filled only by BuildLogin.
     */
    private String store;
    private long waitTime;
    private String guildId;
    /**
     * Filled by BuildPushTriggerGuild and BuildTriggerGlobal. For every other kind it stays false,
     * and getNoticeState cannot tell that apart from an explicit off.
     */
    private boolean noticeState;
    /**
     * Set only from BuildPushTriggerGuild, where it defaults to false.
     */
    private boolean isQuitGuild;
    /**
     * Used only by the guild and global trigger kinds; null for all others.
     */
    private EfunFirebaseCallback callback;
    //endregion

    //构建 活跃分组
    private EfunPushEntity(BuildActiveGroup build) {
        // Server code and role id are stored through the base class setters, so this class
        // declares no fields or getters of its own for them.
        super(build.userId);
        setServerCode(build.serverCode);
        setRoleId(build.roleId);
        topicName = build.topicName;
    }

    //构建 通知语言
    private EfunPushEntity(BuildLanguage build) {
        // Only the user id reaches the entity; no request-specific field is set for this kind.
        super(build.userId);
    }

    //构建 登录
    private EfunPushEntity(BuildLogin build) {
        super(build.userId);
        store = build.store;
    }

    //构建 登录服务器角色
    private EfunPushEntity(BuildLoginRole build) {
        super(build.userId);
        setServerCode(build.serverCode);
        setRoleId(build.roleId);
    }

    //构建 时间倒计时本地通知
    private EfunPushEntity(BuildPushScheduleLocal build) {
        super(build.userId);
        setServerCode(build.serverCode);
        setRoleId(build.roleId);
        key = build.key;
        title = build.title;
        body = build.body;
        // waitTime is copied as given without any check, and is 0 if setWaitTime was never called
        // on the builder.
        waitTime = build.waitTime;

    }

    //构建 触发公会通知
    private EfunPushEntity(BuildPushTriggerGuild build) {
        super(build.userId);
        setServerCode(build.serverCode);
        setRoleId(build.roleId);
        guildId = build.guildId;
        noticeState = build.noticeState;
        isQuitGuild = build.isQuitGuild;
        // Field values and the callback reference are copied at this moment, so later changes to
        // the builder do not reach this entity.
        callback = build.callback;
    }

    //构建 触发全局通知
    private EfunPushEntity(BuildTriggerGlobal build) {
        super(build.userId);
        // Unlike the guild kind, the global kind sets no server code or role id.
        noticeState = build.noticeState;
        callback = build.callback;
    }

    private EfunPushEntity(String userId) {
        super(userId);
    }

    public String getBody() {
        return body;
    }

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    public String getGuildId() {
        return guildId;
    }

    public String getKey() {
        return key;
    }

    public boolean getNoticeState() {
        return noticeState;
    }

    public boolean getQuitGuild() {
        return isQuitGuild;
    }

    public String getStore() {
        return store;
    }

    public String getTitle() {
        return title;
    }

    public String getTopicName() {
        return topicName;
    }

    public long getWaitTime() {
        return waitTime;
    }

    /**
     * Builder for the active-group kind. All four fields start null and build() checks none of
     * them, so an unset user id reaches the base constructor as null.
     */
    public static class BuildActiveGroup {

        private String userId;
        private String serverCode;
        private String roleId;
        private String topicName;

        /**
         * Each call creates a new entity from the builder's current values, so the same builder
         * can be changed and built again without touching earlier results.
         */
        public EfunPushEntity build() {
            EfunPushEntity entity = new EfunPushEntity(this);
            return entity;
        }

        public BuildActiveGroup setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuildActiveGroup setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        /**
         * 设置活跃分组
         *
         * @param topicName
         * @return
         */
        public BuildActiveGroup setTopicName(String topicName) {
            this.topicName = topicName;
            return this;
        }

        public BuildActiveGroup setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

    /**
     * Builder for the language kind, which carries nothing but the user id.
     */
    public static class BuildLanguage {
        private String userId;

        public EfunPushEntity build() {
            EfunPushEntity entity = new EfunPushEntity(this);
            return entity;
        }

        public BuildLanguage setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

    /**
     * Builder for the login kind: user id plus store.
     */
    public static class BuildLogin {

        private String userId;
        private String store;

        public EfunPushEntity build() {
            EfunPushEntity entity = new EfunPushEntity(this);
            return entity;
        }

        public BuildLogin setStore(String store) {
            this.store = store;
            return this;
        }

        public BuildLogin setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

    /**
     * Builder for the login-role kind: user id, server code and role id, with no further fields.
     */
    public static class BuildLoginRole {
        private String userId;
        private String serverCode;
        private String roleId;

        public EfunPushEntity build() {
            EfunPushEntity entity = new EfunPushEntity(this);
            return entity;
        }

        public BuildLoginRole setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuildLoginRole setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildLoginRole setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

    /**
     * Builder for the scheduled local notification; waitTime is a primitive long and so defaults
     * to 0 rather than null.
     */
    public static class BuildPushScheduleLocal {
        private String userId;
        private String serverCode;
        private String roleId;

        private String key;
        private String title;
        private String body;
        private long waitTime;

        public EfunPushEntity build() {
            EfunPushEntity entity = new EfunPushEntity(this);
            return entity;
        }

        public BuildPushScheduleLocal setBody(String body) {
            this.body = body;
            return this;
        }

        public BuildPushScheduleLocal setKey(String key) {
            this.key = key;
            return this;
        }

        public BuildPushScheduleLocal setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuildPushScheduleLocal setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildPushScheduleLocal setTitle(String title) {
            this.title = title;
            return this;
        }

        public BuildPushScheduleLocal setUserId(String userId) {
            this.userId = userId;
            return this;
        }

        public BuildPushScheduleLocal setWaitTime(long waitTime) {
            this.waitTime = waitTime;
            return this;
        }
    }

    /**
     * Builder for the guild trigger kind; the explicit false on isQuitGuild is the same as the
     * Java default.
     */
    public static class BuildPushTriggerGuild {
        private String userId;
        private String serverCode;
        private String roleId;
        private boolean noticeState;
        private String guildId;
        private boolean isQuitGuild = false;
        private EfunFirebaseCallback callback;

        public EfunPushEntity build() {
            EfunPushEntity entity = new EfunPushEntity(this);
            return entity;
        }

        public BuildPushTriggerGuild setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public BuildPushTriggerGuild setGuildId(String guildId) {
            this.guildId = guildId;
            return this;
        }

        /**
         * 设置开关状态
         * On true 开启
         * Off false 关闭
         *
         * @param noticeState
         * @return
         */
        public BuildPushTriggerGuild setNoticeState(boolean noticeState) {
            this.noticeState = noticeState;
            return this;
        }

        /**
         * The flag stored here is what the entity later returns from getQuitGuild.
         */
        public BuildPushTriggerGuild setQuitGuild(boolean elseQuitGuild) {
            isQuitGuild = elseQuitGuild;
            return this;
        }

        public BuildPushTriggerGuild setRoleId(String roleId) {
            this.roleId = roleId;
            return this;
        }

        public BuildPushTriggerGuild setServerCode(String serverCode) {
            this.serverCode = serverCode;
            return this;
        }

        public BuildPushTriggerGuild setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

    /**
     * Builder for the global trigger kind: user id, on/off state and callback only.
     */
    public static class BuildTriggerGlobal {
        private String userId;
        private boolean noticeState;
        private EfunFirebaseCallback callback;

        public EfunPushEntity build() {
            EfunPushEntity entity = new EfunPushEntity(this);
            return entity;
        }

        public BuildTriggerGlobal setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        /**
         * 设置开关状态
         * On true 开启
         * Off false 关闭
         *
         * @param noticeState
         * @return
         */
        public BuildTriggerGlobal setNoticeState(boolean noticeState) {
            this.noticeState = noticeState;
            return this;
        }

        public BuildTriggerGlobal setUserId(String userId) {
            this.userId = userId;
            return this;
        }
    }

}
