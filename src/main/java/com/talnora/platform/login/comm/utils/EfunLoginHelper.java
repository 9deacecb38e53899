/*
 * Keeps the latest successful login reply as one string under a fixed key in the Efun.db simple
 * store, and parses such replies into LoginParameters with Gson; EfunBaseCmd writes through it and
 * EfunSDK.getEfunUser reads and parses through it.
 */
package com.talnora.platform.login.comm.utils;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * 保存与读取最近一次登录成功的服务端结果
 */
public class EfunLoginHelper {

    private static final String DB = "Efun.db";
    private static final String KEY_LOGIN_RESPONSE = "efun_login_response";

    public static void saveLoginReponse(Context context, String response) {
        // A null reply is stored as "", which paresLoginResult then maps to null.
        EfunDatabase.saveSimpleInfo(context, DB, KEY_LOGIN_RESPONSE, response == null ? "" : response);
    }

    /**
     * @return 最近一次登录的 json，没有登录过时为空串
     */
    public static String fetchLoginReponse(Context context) {
        return EfunDatabase.getSimpleString(context, DB, KEY_LOGIN_RESPONSE);
    }

    /**
     * @param response 登录 json（String）
     * @return 解析结果，为空或不是登录 json 时为 null
     */
    public static LoginParameters paresLoginResult(Object response) {
        // Any object is read through toString(); null or empty text returns null without calling
        // Gson.
        if (response == null || TextUtils.isEmpty(response.toString())) {
            return null;
        }
        try {
            return new Gson().fromJson(response.toString(), LoginParameters.class);
        } catch (Exception e) {
            EfunLogUtil.logE("paresLoginResult error", e);
            return null;
        }
    }

    public static String getVersionCode(Context context) {
        return EfunLocalUtil.getVersionCode(context);
    }
}
