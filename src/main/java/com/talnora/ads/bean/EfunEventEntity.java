/*
 * Immutable carrier for one page-event upload. EfunEvent.uploadEvent reads its getters, sends the
 * token under the name "sign", and serialises data with Gson, so T must be a type Gson can turn
 * into JSON.
 */
package com.talnora.ads.bean;

/**
 * 统一埋点接口的上报数据：用户、凭证、模块、角色、服务器与页面数据
 */
public class EfunEventEntity<T> {

    private final String userId;
    private final String token;
    private final String moduleId;
    private final String roleId;
    private final String serverCode;
    /**
     * May be null, in which case it is sent as an empty string.
     */
    private final T data;

    public EfunEventEntity(String userId, String token, String moduleId, String roleId, String serverCode, T data) {
        this.userId = userId;
        this.token = token;
        this.moduleId = moduleId;
        this.roleId = roleId;
        this.serverCode = serverCode;
        this.data = data;
    }

    public String getUserId() {
        return userId;
    }

    public String getToken() {
        return token;
    }

    public String getModuleId() {
        return moduleId;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getServerCode() {
        return serverCode;
    }

    public T getData() {
        return data;
    }
}
