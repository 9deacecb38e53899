/*
 * Builds form parameters for two ad-statistics endpoints and posts them on a new background thread
 * each call; nothing is returned to the caller. Both calls start from baseParams, and every value
 * passes through nonNull, so no map entry is null. The spare base URL is tried only when the
 * preferred one is empty or answers with an empty string.
 */
package com.talnora.ads.event;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.ads.bean.EfunEventEntity;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报到广告统计后台的事件：角色事件(logEvent)与平台页面埋点(uploadEvent)
 */
public class EfunEvent {

    /**
     * The path is joined to the base URL with no separator added.
     */
    static final String PATH_LOG_EVENT = "ads_logEvent.shtml";
    static final String PATH_UPLOAD_EVENT = "ads_uploadEvent.shtml";

    /**
     * Sends a role event (createdRole, loginRole, upgradeRole...) with the role's user, level and
     * server.
     */
    public static void logEvent(Context context, String userId, String event, String roleLevel, String serverCode) {
        Map<String, String> params = baseParams(context);
        params.put("userId", nonNull(userId));
        params.put("event", nonNull(event));
        params.put("roleLevel", nonNull(roleLevel));
        params.put("serverCode", nonNull(serverCode));
        post(context, PATH_LOG_EVENT, params);
    }

    /**
     * Sends one page event of the platform; its data goes as JSON.
     */
    public static <T> void uploadEvent(Context context, EfunEventEntity<T> entity) {
        Map<String, String> params = baseParams(context);
        params.put("userId", nonNull(entity.getUserId()));
        // The entity's token travels under the parameter name "sign".
        params.put("sign", nonNull(entity.getToken()));
        params.put("moduleId", nonNull(entity.getModuleId()));
        params.put("roleId", nonNull(entity.getRoleId()));
        params.put("serverCode", nonNull(entity.getServerCode()));
        // A new Gson is created per call. Null data is sent as an empty string rather than the
        // JSON text null.
        params.put("data", entity.getData() == null ? "" : new Gson().toJson(entity.getData()));
        post(context, PATH_UPLOAD_EVENT, params);
    }

    private static Map<String, String> baseParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("gameCode", nonNull(EfunResConfiguration.getGameCode(context)));
        params.put("packageName", context.getPackageName());
        params.put("uuid", nonNull(EfunLocalUtil.getEfunUUid(context)));
        // The timestamp is taken when the parameters are built on the caller's thread, not when
        // the request runs.
        params.put("timestamp", String.valueOf(System.currentTimeMillis()));
        return params;
    }

    /**
     * Posts off the main thread to the preferred address, then to the spare one if the first
     * gives nothing.
     */
    private static void post(Context context, final String path, final Map<String, String> params) {
        // Both base URLs are read on the calling thread, so the worker thread never touches the
        // Context.
        final String preferred = EfunResConfiguration.getAdsPreferredUrl(context);
        final String spare = EfunResConfiguration.getAdsSpareUrl(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty preferred base skips straight to the spare. For example, with preferred
                // empty and spare set, exactly one request goes to spare plus path.
                String result = TextUtils.isEmpty(preferred) ? "" : HttpRequest.post(preferred + path, params);
                if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(spare)) {
                    result = HttpRequest.post(spare + path, params);
                }
                // Result stays empty when neither attempt returned anything.
                EfunLogUtil.logD("EfunEvent " + path + " " + params + " -> " + result);
            }
        }).start();
    }

    private static String nonNull(String value) {
        return value == null ? "" : value;
    }
}
