/*
 * One push server request: the operation, a parameter map and a callback, filled by the nested
 * Builder and read by EfunFirebaseHttp.request. The constructor keeps the builder's map itself
 * rather than a copy, so the entity and the builder share one map.
 */
package com.talnora.google.http;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.google.EfunFirebaseMessagingService;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.base.EfunHttpOperationEnum;

import java.util.HashMap;
import java.util.Map;

/**
 * 推送后台请求：接口类型、参数和回调
 */
public class FirebaseHttpEntity {

    private final EfunHttpOperationEnum operationType;
    /**
     * The same map the builder wrote, so Builder calls made after build still change these params.
     */
    private final Map<String, String> params;
    private final EfunFirebaseCallback callback;

    private FirebaseHttpEntity(Builder builder) {
        this.operationType = builder.operationType;
        this.params = builder.params;
        this.callback = builder.callback;
    }

    public EfunHttpOperationEnum getOperationType() {
        return operationType;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private EfunHttpOperationEnum operationType;
        /**
         * Each put replaces an earlier value for the same key, so setParam can override the
         * constructor's gameCode, userId or token.
         */
        private final Map<String, String> params = new HashMap<>();
        private EfunFirebaseCallback callback;

        /**
         * The request always carries the game code, the user and the device's current token.
         */
        public Builder(Context context, String userId) {
            params.put("gameCode", EfunResConfiguration.getGameCode(context));
            // A null userId or token becomes an empty string, so these keys are always present.
            params.put("userId", userId == null ? "" : userId);
            String token = EfunFirebaseMessagingService.getToken_2(context);
            params.put("token", token == null ? "" : token);
        }

        public Builder setLanguage(String language) {
            params.put("language", language);
            return this;
        }

        public Builder setOperationType(EfunHttpOperationEnum operationType) {
            this.operationType = operationType;
            // The parameter is the constant's name, such as GROUP_JOIN, while EfunFirebaseHttp
            // uses getPath for the URL; it must be set before request, which calls
            // getOperationType().getPath().
            params.put("operation", operationType.name());
            return this;
        }

        public Builder setRoleId(String roleId) {
            params.put("roleId", roleId);
            return this;
        }

        public Builder setServerCode(String serverCode) {
            params.put("serverCode", serverCode);
            return this;
        }

        public Builder setParam(String key, String value) {
            params.put(key, value);
            return this;
        }

        public Builder setCallback(EfunFirebaseCallback callback) {
            this.callback = callback;
            return this;
        }

        public FirebaseHttpEntity build() {
            return new FirebaseHttpEntity(this);
        }
    }
}
