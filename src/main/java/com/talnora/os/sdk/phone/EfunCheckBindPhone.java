/*
 * Asks the login server whether a user already has a phone bound, and reports the answer as a
 * string state. checkBainPhone builds signed parameters and both endpoint URLs, then starts an
 * AsyncTask that posts to the preferred URL and falls back to the spare one. onPostExecute parses
 * the reply on the main thread and calls the callback held in a static field. Because that field
 * is shared, a second call made before the first finishes replaces the callback, and both results
 * then go to the newer one.
 */
package com.talnora.os.sdk.phone;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 绑定手机验证工具
 */
public class EfunCheckBindPhone {
    private static SynFriendsTask mTask;
    static OnEfunBindPhoneStateCallback mCallback;

    public static void checkBainPhone(Context context, String userId, OnEfunBindPhoneStateCallback mCallback2){
        mCallback = mCallback2;
        String mUrl = EfunResConfiguration.getLoginPreferredUrl(context);
        String mspareUrl = EfunResConfiguration.getLoginSpareUrl(context);
        String mgacode = EfunResConfiguration.getGameCode(context);
        String appKey = EfunResConfiguration.getAppKey(context);

        String time = System.currentTimeMillis()+"";

        // The signature is the MD5 of appKey, timestamp, userId and gameCode joined in that order,
        // so changing the order or any value changes the signature.
        String addString = appKey + time + userId + mgacode;

        String sign = EfunStringUtil.toMd5(addString, false);
        Map<String, String> urlParams = new HashMap<String, String>();
        urlParams.put("gameCode", mgacode);
        urlParams.put("userId", userId);
        urlParams.put("timestamp", time);
        urlParams.put("signature", sign);

        // An empty base URL gives an empty string here, which makes the task skip that endpoint.
        String checkurl = checkUrl(mUrl, "assist_validateUserMessage.shtml");
        String mspareCheckurl = checkUrl(mspareUrl, "assist_validateUserMessage.shtml");
        urlParams.put("preferredUrl", checkurl);
        urlParams.put("spareUrl", mspareCheckurl);
        mTask = new SynFriendsTask();
        mTask.execute(urlParams);
    }

    /**
     * url验证
     *
     * @param url
     * @return
     */
    public static String checkUrl(String url, String path) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        return (url.endsWith("/") ? url : url + "/") + path;
    }

    /**
     * 验证用户异步请求
     */
    private static class SynFriendsTask extends AsyncTask<Map<String, String>, Integer, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Map<String, String>... params) {
            EfunLogUtil.logI("SynFriendsTask---->doInBackground");
            String result = "";
            String mPreferredUrl = params[0].get("preferredUrl");
            String mSpareUrl = params[0].get("spareUrl");
            // Only the four signed fields are posted; the two URLs travel in the same map but stay
            // out of the request body.
            Map<String, String> urlParams = new HashMap<String, String>();
            urlParams.put("gameCode", params[0].get("gameCode"));
            urlParams.put("userId", params[0].get("userId"));
            urlParams.put("timestamp", params[0].get("timestamp"));
            urlParams.put("signature", params[0].get("signature"));
            if (!TextUtils.isEmpty(mPreferredUrl)) {
                EfunLogUtil.logI("preferredUrl:" + mPreferredUrl + "  urlparams:" + urlParams);
                result = HttpRequest.post(mPreferredUrl,
                        urlParams);
            }
            // The spare URL is tried only when the preferred one was empty or gave an empty
            // result.
            if (TextUtils.isEmpty(result) && !TextUtils.isEmpty(mSpareUrl)) {
                EfunLogUtil.logI("spareUrl:" + mSpareUrl + "  urlparams:" + urlParams);
                result = HttpRequest.post(mSpareUrl,
                        urlParams);
            }
            EfunLogUtil.logI("result:" + result);
            EfunLogUtil.logI("efun", "result:" + result);
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            String code = null;
            String isAuthPhone = null;
            // An empty or non-JSON result leaves code null and ends in REQUERT_ERROR; a reply with
            // code 1000 but no isAuthPhone reports NOT_BIND.
            try {
                JSONObject resultJson = new JSONObject(result);
                code = resultJson.getString("code");
                isAuthPhone = resultJson.getString("isAuthPhone");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if ("1000".equals(code)) {
                if ("1".equals(isAuthPhone)) {
                    mCallback.stateCallback("ALRESDY_BIND");
                } else {
                    mCallback.stateCallback("NOT_BIND");
                }
            } else {
                mCallback.stateCallback("REQUERT_ERROR");
            }
        }
    }
}
