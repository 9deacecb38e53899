/*
 * Sends platform GET requests. Each public method starts from baseParams, which reads identity,
 * signature and client details from PlatformContext at call time. It then adds its own fields and
 * passes path, params and callback to get. get puts the url stored under URL_KEY in front of the
 * path, so that entry must be in the map before any request.
 */
package epd.entrance;

import android.app.Activity;

import java.util.HashMap;

import epd.config.PlatformContext;
import epd.utils.HttpUtil.EpdRequestClient;
import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.log.PlatformLogUtil;

/**
 * 平台接口请求：member、悬浮按钮开关、平台配置、红点。参数取自PlatformContext，地址取自efunPlatformPreferredUrl。
 */
public class RequestManager {

    /**
     * This matches an entry of CdnUtils.URL_KEYS.
     */
    private static final String URL_KEY = "efunPlatformPreferredUrl";

    /**
     * member信息，成功code为"1000"
     */
    public static void initMemberInfo(EpdRequestCallback callback) {
        HashMap<String, String> params = baseParams();
        params.put("serverCode", PlatformContext.getInstance().getServerCode());
        params.put("roleId", PlatformContext.getInstance().getRoleId());
        // Of the requests here, only the member request sends loginType.
        params.put("loginType", PlatformContext.getInstance().getLoginType());
        get("member_loadMember.shtml", params, callback);
    }

    /**
     * 悬浮按钮开关与按钮列表，成功code为"1"
     */
    public static void initFloatSwitch(Activity activity, EpdRequestCallback callback) {
        get("v3/float/buttons", baseParams(), callback);
    }

    /**
     * 平台配置菜单，成功code为"e1000"
     */
    public static void initPlatformConfigs(Activity activity, EpdRequestCallback callback) {
        // Sends the same role fields as the member request, but without loginType.
        HashMap<String, String> params = baseParams();
        params.put("serverCode", PlatformContext.getInstance().getServerCode());
        params.put("roleId", PlatformContext.getInstance().getRoleId());
        get("v3/config/menuSwitch", params, callback);
    }

    /**
     * 红点信息，成功code为"e1000"；同时上报在线时长与网络标识
     */
    public static void initPlatformRedDotInfo(EpdRequestCallback callback) {
        HashMap<String, String> params = baseParams();
        params.put("serverCode", PlatformContext.getInstance().getServerCode());
        params.put("roleId", PlatformContext.getInstance().getRoleId());
        params.put("module", PlatformContext.getInstance().getRedDotInfoString());
        // Passes true on every red-dot request; the returned text is sent as the online value.
        params.put("online", PlatformContext.getInstance().getPlateFormOnline(true));
        params.put("netFlag", PlatformContext.getInstance().getNetFlag());
        get("v3/redDot/list", params, callback);
    }

    /**
     * 通知服务端某条红点已读
     *
     * @param type store/pointTask/mall/news/video
     */
    public static void dismissPlatformRedDot(String type, int id) {
        // Sends no role fields: only the base parameters plus the item's type and id.
        HashMap<String, String> params = baseParams();
        params.put("type", type);
        // The id is sent as decimal text, so 42 becomes "42".
        params.put("id", String.valueOf(id));
        get("v3/redDot/dismiss", params, new EpdRequestCallback() {
            @Override
            public void onSuccess(String result) {
                // The answer is only logged; the caller gets neither the result nor the error.
                PlatformLogUtil.logI("红点已读上报 Result = " + result);
            }

            @Override
            public void onError() {
                PlatformLogUtil.logI("红点已读上报失败");
            }
        });
    }

    /**
     * Builds a new map on each call, so one request's extra fields never leak into another
     * request.
     */
    private static HashMap<String, String> baseParams() {
        PlatformContext context = PlatformContext.getInstance();
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", context.getUid());
        params.put("sign", context.getSign());
        params.put("timestamp", context.getTimestamp());
        params.put("gameCode", context.getGameCode());
        // The server's platform parameter carries the context's area.
        params.put("platform", context.getArea());
        params.put("language", context.getLanguage());
        params.put("version", context.getVERSION());
        params.put("fromType", context.getFromType());
        params.put("packageVersion", context.getPackageVersion());
        return params;
    }

    private static void get(String path, HashMap<String, String> params, EpdRequestCallback callback) {
        // The path is appended with no separator, so the stored url must end in "/". If the map
        // returns null for the key, the url starts with the text "null".
        String url = PlatformContext.getInstance().getPlatUrlMaps().get(URL_KEY) + path;
        // Every request made here uses GET.
        EpdRequestClient.newCall(new EpdRequestBean.Builder().url(url).params(params).callback(callback).build(),
                EpdRequestClient.EnumRequest.GET).execute();
    }
}
