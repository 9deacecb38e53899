/*
 * Reacts to login and registration results from the UI layer by reporting them to push and
 * analytics services. onCallback dispatches on the type code: 5 runs only the login path, and 3
 * runs the login path and then registration events for Facebook, Adjust and Firebase, each gated
 * by its own config check. The login path reads the stored login response, registers the user id
 * with push, then runs a once-only next-day check whose state lives in the Efun.db simple store.
 */
package com.talnora.os.sdk.listeners;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.core.db.EfunDatabase;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.EfunGoogleProxy;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.krui.callback.KrUiCallback;
import com.talnora.os.ads.EfunAdsEntrance;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.entrance.entity.EfunPushEntity;

/**
 * 调用登录及注册接口获取返回参数后，SDK 会回调此方法
 */

public class KrEventListener implements KrUiCallback {

    /**
     * Set at construction and used by the type 5 path; the type 3 path uses the activity passed to
     * onCallback instead.
     */
    private Activity activity;

    public KrEventListener(Activity activity) {
        this.activity = activity;
    }

    private void efunLoginFirebase(Context mContext) {
        String response = EfunLoginHelper.fetchLoginReponse(mContext);
        LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(response);
        // A response that does not parse gives null, which skips push registration, but the
        // next-day check below still runs.
        if (loginParameters != null) {
            EfunPushEntity loginBean = new EfunPushEntity.BuildLogin()
                    .setStore(EfunResConfiguration.getAppPlatform(mContext))
                    .setUserId("" + loginParameters.getUserId())
                    .build();
            EfunPush efunPush = new EfunPush();
            efunPush.onLogin(mContext, loginBean);
        }
        firebaseLoginNextDay(mContext);
    }

    /**
     * 次日登录上传
     *
     * @param mContext
     */
    private void firebaseLoginNextDay(Context mContext) {
        if (EfunConfigUtil.isFirebase(mContext)) {
            // Once the event is logged this flag stays true, so the event fires at most once while
            // the store keeps it.
            boolean hasUploaded = EfunDatabase.getSimpleBoolean(mContext, "Efun.db", "firebase_loginnextday", false);
            if (hasUploaded) {
                EfunLogUtil.logI("firebaseLoginNextDay:has been added");
                return;
            }
            //获取上次登录时间
            long lastTime = EfunDatabase.getSimpleLong(mContext, "Efun.db", "firebase_loginnextday_time");
            long nowTime = System.currentTimeMillis();
            // Only the first recorded login writes this time and later logins never update it, so
            // the window is always measured from that first login.
            if (lastTime == 0) {
                //第一次登录
                EfunLogUtil.logI("firebaseLoginNextDay:first save time success");
                EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "firebase_loginnextday_time", nowTime);
            } else {
                long intervalTime = nowTime - lastTime;
                // The interval must be strictly between 24h (86,400,000 ms) and 48h; with a first
                // login at T, a login at T+30h logs the event, while one at T+50h only logs a
                // message.
                if (intervalTime > 24 * 60 * 60 * 1000 && intervalTime < 24 * 60 * 60 * 1000 * 2) {
                    EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(mContext, "next_day_login");
                    EfunDatabase.saveSimpleInfo(mContext, "Efun.db", "firebase_loginnextday", true);
                    EfunLogUtil.logI("firebaseLoginNextDay:add success");
                } else {
                    EfunLogUtil.logI("firebaseLoginNextDay:intervalTime not satisfy");
                }
            }
        }
    }

    private void firebaseRegistration(Context mContext) {
        if (EfunConfigUtil.isFirebase(mContext)) {
            EfunGoogleProxy.EfunFirebaseAnalytics.logEvent(mContext, "sign_up");
        }
    }

    @Override
    public void onCallback(Activity activity, int type, Object data) {
        if (type == 5) {
            efunLoginFirebase(this.activity);
        } else if (type == 3) {
            // 注册成功
            efunLoginFirebase(activity);
            // The Facebook registration event is sent only when no channel advertising id is
            // configured and Facebook events are enabled.
            if (!EfunConfigUtil.hasChannelAdverstingId(activity)) {
                if (EfunConfigUtil.isFbEvent(activity)) {
                    //facebook注册成功上传
                    EfunAdsEntrance.getInstance(activity).efunFbLogRegistrationEvent(activity, "efun");
                }
            }
            if (EfunConfigUtil.isAdjust(activity)) {
                EfunAdjustProxy.getInstance().addNextDayLoginEvent(activity);
                EfunAdjustProxy.getInstance().adjustEventTracking(activity, "registration");
            }
            //firebase注册成功上传
            firebaseRegistration(activity);
            Log.i("efun", "事件监听回调  注册成功");
        }
    }

}
