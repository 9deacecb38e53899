/*
 * FirebaseHttpEntity sends a constant's name, such as GUILD_SWITCH, as the operation parameter,
 * while EfunFirebaseHttp passes its path to getRequestUrl.
 */
package com.talnora.google.base;

/**
 * 推送后台接口：operation为请求参数的值，path为firebase/后的接口名
 */
public enum EfunHttpOperationEnum {
    LOGIN_INIT("loginInit"),
    GUILD_INIT("guildInit"),
    LOGIN_TOKEN("loginToken"),
    NOTICE_SWITCH("noticeSwitch"),
    GUILD_SWITCH("guildSwitch"),
    GROUP_JOIN("groupJoin");

    private final String path;

    EfunHttpOperationEnum(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }
}
