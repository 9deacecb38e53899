/*
 * Decides whether to prompt a player for an app comment and, if so, opens AppCommentActivity on a
 * server-provided page. init must run first: its asynchronous switch callback stores the
 * "appcomment" config both as a typed bean and as a flat map of primitive values, and until it
 * arrives every check fails. startAppComment tests a login counter read from the local database,
 * and optionally caller-supplied key values, against comma-separated lists from that config. If a
 * test matches, it asks the server whether this role has already commented, and only code 1000
 * opens the page; the other outcomes here report onClose to the listener. recordCount increments
 * the counter that the checks read.
 */
package com.talnora.appcomment.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.appcomment.AppCommentActivity;
import com.talnora.appcomment.bean.AppCommentResultBean;
import com.talnora.appcomment.bean.EfunBaseEntity;
import com.talnora.appcomment.callback.OnAppCommentListener;
import com.talnora.appcomment.utils.ProxyManager;
import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * appcomment评论弹窗入口
 */

public class AppCommentEntrance {


    /**
     * Status codes from the comment-status request: 1000 means the role has not commented yet and
     * the page may be shown, and 1003 means it already has.
     */
    public static final String NOT_COMMENT = "1000";
    public static final String ALREADY_COMMENT = "1003";

    /**
     * Created lazily on the first getInstance call, so the state below is filled by init and read
     * by every later call on the same instance.
     */
    private static AppCommentEntrance mAppCommentEntrance;

    /**
     * Typed view of the switch config. It stays null until init's callback succeeds, and while it
     * is null every check returns false.
     */
    private AppCommentResultBean.DataBean.AppcommentBean appCommentBean;
    /**
     * Keeps each primitive field of the config as a string, including keys the bean does not
     * model, so checkCustomCondition can match arbitrary keys.
     */
    private HashMap<String, String> appCommentMap = new HashMap<>();


    private AppCommentEntrance() {
    }

    public static AppCommentEntrance getInstance() {
        if (mAppCommentEntrance == null) {
            mAppCommentEntrance = new AppCommentEntrance();
        }
        return mAppCommentEntrance;
    }

    /**
     * 初始化开关
     * @param cxt 当前的context
     */
    public void init(Context cxt) {
        EfunSwitchHelper.switchInitByTypeNames(cxt, "appcomment", new OnEfunSwitchCallBack() {
            @Override
            public void switchCallBack(SwitchParameters switchParameters) {
                // Only a non-null result with code e1000 is used; otherwise any previously stored
                // config stays in place.
                if (switchParameters != null && "e1000".equals(switchParameters.getCode())) {
                    Log.i("efun","评论弹窗url:"+switchParameters.getRequestCompleteUrl());
                    JsonParser parser = new JsonParser();
                    // Parsed raw so that every primitive under data.appcomment lands in
                    // appCommentMap; nested objects and arrays are skipped.
                    JsonObject root = parser.parse(switchParameters.getResponse()).getAsJsonObject();
                    if (root.has("data")){
                       JsonObject dataObj = root.get("data").getAsJsonObject();
                        if (dataObj.has("appcomment")){
                            JsonObject appCommentObj = dataObj.get("appcomment").getAsJsonObject();
                            Set<Map.Entry<String,JsonElement>> appCommentObjMap = appCommentObj.entrySet();
                            for (Map.Entry<String,JsonElement> element :appCommentObjMap){
                                if (element.getValue().isJsonPrimitive()){
                                    String value = element.getValue().getAsString();
                                    appCommentMap.put(element.getKey(),value);
                                }
                            }
                        }
                    }
                    // The same response is parsed again into the bean, which supplies the URL, the
                    // login-count condition and the page layout.
                    AppCommentResultBean resultBean = new Gson().fromJson(switchParameters.getResponse(), AppCommentResultBean.class);
                    if (resultBean.getData() != null) {
                        appCommentBean = resultBean.getData().getAppcomment();
                    }

                }
            }
        });
    }

    private void showAppCommentView(Activity act,String serverCode, String roleName,String roleId ,OnAppCommentListener appCommentListener) {

        AppCommentResultBean.DataBean.AppcommentBean.PageConBean bean = appCommentBean.getPageCon();
        // Without page config, the ratios become -1.0 and the button URLs empty;
        // AppCommentActivity ignores non-positive ratios and keeps its four-fifths default size.
        double screenWidthRatio = bean == null ? -1.0 : bean.getScreenWidthRatio();
        double pageWidthHeightRatio = bean == null ? -1.0 : bean.getPageWidthHeightRatio();
        String closeButtonUrl = bean == null ? "" : bean.getCloseButtonUrl();
        String backButtonUrl = bean == null ? "" : bean.getBackButtonUrl();
        String url = createUrl(act,serverCode, roleName, roleId);
        // Stored even when no page opens; after a launch, AppCommentActivity reads it in onDestroy
        // to report onClose.
        ProxyManager.getInstance().setAppCommentListener(appCommentListener);
        if (!TextUtils.isEmpty(url)) {
            // the full url carries the login sign, so only the base url is logged
            EfunLogUtil.logI("appcomment url: " + appCommentBean.getUrl());

            Intent intent = new Intent(act, AppCommentActivity.class);
            intent.putExtra(AppCommentActivity.COMMENT_URL, url);
            intent.putExtra("screenWidthRatio", screenWidthRatio);
            intent.putExtra("pageWidthHeightRatio", pageWidthHeightRatio);
            intent.putExtra("closeButtonUrl", closeButtonUrl);
            intent.putExtra("backButtonUrl", backButtonUrl);

            act.startActivity(intent);

        } else {
            EfunLogUtil.logE("appcomment url is null");
            closeListener(act,appCommentListener);
        }
    }

    /**
     * Uses only the login-count test.
     */
    public void startAppComment(Activity act, String serverCode, String roleName,String roleId, String recordKey ,OnAppCommentListener appCommentListener) {

        if (checkLoginCount(act,recordKey)) {
            alreadyComment(act,serverCode,roleId, roleName, appCommentListener);
        } else {
            closeListener(act, appCommentListener);
        }
    }

    public void startAppComment(Activity act, String serverCode, String roleName,String roleId, String recordKey, Map<String,String> map ,OnAppCommentListener appCommentListener) {

        // Either test is enough; the custom-map test runs first and short-circuits the other.
        if (checkCustomCondition(map) || checkLoginCount(act,recordKey)) {
            alreadyComment(act,serverCode, roleId, roleName, appCommentListener);
        } else {
            closeListener(act, appCommentListener);
        }
    }

    /**
     * Returns true at the first key whose caller value appears in the config's comma-separated
     * list for that key, e.g. config "vip"="5,6" and caller {"vip":"6"}. Empty config values,
     * empty caller values and unknown keys are skipped, and a null or empty map returns false.
     */
    private boolean checkCustomCondition(Map<String ,String> map){
        boolean  result = false;
        if (appCommentBean==null||map==null||map.size()<1){
            return  result;
        }else{
            for (String key: map.keySet()){
                String customizedValue = appCommentMap.get(key);
                if (!TextUtils.isEmpty(customizedValue)){
                    String uservalue = map.get(key);
                    if (!TextUtils.isEmpty(uservalue)){
                        List<String> values = Arrays.asList(customizedValue.split(","));
                        if (values.contains(uservalue)){
                            return true;
                        }
                    }
                }
            }
            return result;
        }
    }
    private boolean checkLoginCount(Context context,String recordKey){
        boolean result = false;
        // With no condition configured, the login count never triggers the prompt.
        if (appCommentBean == null || TextUtils.isEmpty(appCommentBean.getCondition())){
            return result;
        }else {
            int count = EfunDatabase.getSimpleInteger(context,"Efun.db",recordKey);
            EfunLogUtil.logI("record count = "+count);
           // The condition is a comma-separated list of exact counts. With "3,10", counts 3 and 10
           // match while 4 and 11 do not, so the prompt fires on specific logins rather than from
           // a threshold onward.
           List<String> condition = Arrays.asList(appCommentBean.getCondition().split(","));
            if (condition.contains(String.valueOf(count))){
               return   true;
            }else {
                return result;
            }
        }
    }

    /**
     * Returns empty when no base URL is configured; showAppCommentView then closes the listener
     * instead of launching.
     */
    private String createUrl(Context cxt,String serverCode, String roleName,String roleId) {
        String result = "";
        if (appCommentBean == null || TextUtils.isEmpty(appCommentBean.getUrl())) {
            return result;
        }
        HashMap<String, String> params = getInfoMap(cxt,roleId, roleName, serverCode);
        result = appCommentBean.getUrl() + "?" + EfunStringUtil.map2strData(params);
        return result;
    }

    /**
     * 判断是否评论过
     * @param act
     * @param roleName 角色名
     * @param appCommentListener
     */
    private void alreadyComment(final Activity act,final String serverCode, String roleId,final String roleName, final OnAppCommentListener appCommentListener) {

        // Either host alone is enough; the request receives both, with the status endpoint path
        // appended.
        final String preferredUrl = EfunResConfiguration.getActivityPreferredUrl(act);
        final String spareUrl = EfunResConfiguration.getActivitySpareUrl(act);
        if (TextUtils.isEmpty(preferredUrl) && TextUtils.isEmpty(spareUrl)) {
            EfunLogUtil.logI("app comment url is null");

            closeListener(act, appCommentListener);
        } else {
            HashMap<String, String> params = getInfoMap(act,roleId, roleName, serverCode);
            new EfunHttpRequest.Builder()
                    .context(act)
                    .url(preferredUrl, spareUrl, "common_commentstatus.shtml")
                    .params(params)
                    .requestType(EfunHttpRequest.RequestType.post)
                    .postJson(false)
                    .callback(EfunBaseEntity.class, new EfunHttpRequestCallback<EfunBaseEntity>() {
                        @Override
                        public void onSuccess(EfunBaseEntity efunBaseEntity) {
                            final String code = efunBaseEntity.getCode();
                            final String message = efunBaseEntity.getMessage();
                            // Only NOT_COMMENT opens the page. An already-commented role and any
                            // unknown code both go through onFailed, so the listener still
                            // receives onClose.
                            if (NOT_COMMENT.equals(code)) {
                                showAppCommentView(act,serverCode,roleName,roleId ,appCommentListener);
                            } else if (ALREADY_COMMENT.equals(code)) {
                                EfunLogUtil.logI("app has already commmented!");
                                onFailed(message);
                            } else {
                                EfunLogUtil.logE("code = " + code + " can't be identified!");
                                onFailed(message);
                            }
                        }

                        @Override
                        public void onFailed(String message) {
                            // Network failures and the non-1000 codes end here, so these paths
                            // finish with onClose whenever a listener was given.
                            closeListener(act, appCommentListener);
                        }


                    }).build().execute();
        }
    }

    /**
     * A null listener is ignored.
     */
    private void closeListener(Activity activity, OnAppCommentListener appCommentListener) {
        if (appCommentListener != null) {
            appCommentListener.onClose();
        }
    }

    /**
     * Increments by one the count stored under recordKey in Efun.db, the same value
     * checkLoginCount compares; a stored 2 becomes 3. The log label calls it the login count.
     */
    public void recordCount(Context cxt,String recordKey){
        int count = EfunDatabase.getSimpleInteger(cxt,"Efun.db",recordKey);
        count ++;
        EfunDatabase.saveSimpleInteger(cxt,"Efun.db",recordKey,count);
        EfunLogUtil.logI("登录次数："+count);
    }

    private HashMap<String, String> getInfoMap(Context context,final String roleId, final String roleName,final String serverCode ) {
        // Shared by the status request and the page URL, so both carry the same role identity;
        // device is fixed to "And".
        HashMap<String, String> params = new HashMap<>();
        final String gameCode = EfunResConfiguration.getGameCode(context);
        params.put("gameCode", gameCode);
        params.put("roleId", roleId);
        params.put("roleName", roleName);
        params.put("serverCode", serverCode);
        params.put("device", "And");

        // Login fields are copied only when present in the stored login response, with userid
        // renamed to userId, sign to loginSign and timestamp to loginTimestamp. With no stored
        // response, the parameters go out without them.
        String response = EfunLoginHelper.fetchLoginReponse(context);
        if (!TextUtils.isEmpty(response)){
            JsonParser parser = new JsonParser();
            JsonObject root = parser.parse(response).getAsJsonObject();
            if (root.has("userid")){
                params.put("userId",root.get("userid").getAsString());
            }
            if (root.has("sign")){
                params.put("loginSign",root.get("sign").getAsString());
            }
            if (root.has("timestamp")){
                params.put("loginTimestamp",root.get("timestamp").getAsString());
            }
        }else {
            EfunLogUtil.logI(" loginInfo is null");
        }
        return  params;
    }

}
