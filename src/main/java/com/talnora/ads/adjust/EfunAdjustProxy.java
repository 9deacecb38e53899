/*
 * Wraps the Adjust SDK for setup, event and revenue reporting, a one-time next-day-login event,
 * lifecycle hooks and push tokens. initAdjust reads the app token and the optional signing and
 * tracker values from string resources, and it starts Adjust only when the token is present. The
 * public tracking methods turn an event name into an Adjust event token by lowercasing it and
 * looking it up in a per-game JSON asset. They then build and send an AdjustEvent. The lazily
 * created single instance holds no state of its own; the next-day values are read and written
 * through EAdustUtil.
 */
package com.talnora.ads.adjust;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.AdjustEventFailure;
import com.adjust.sdk.AdjustEventSuccess;
import com.adjust.sdk.LogLevel;
import com.adjust.sdk.OnEventTrackingFailedListener;
import com.adjust.sdk.OnEventTrackingSucceededListener;
import com.talnora.ads.adjust.util.EfunAssetsMgr;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunTestConfig;
import com.talnora.google.tokenmanager.EfunFireTokenCallback;
import com.talnora.google.tokenmanager.EfunFirebaseFlushManager;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Description: adjust代理类
 */
public class EfunAdjustProxy {

    private static String TAG = "efun";

    private static EfunAdjustProxy efunAdjustProxy;

    /**
     * Section key inside the per-game JSON asset under which the event-name-to-token map is read.
     */
    private static String ADS_KEY = "adjust";
    /**
     * Lookup name for the next-day event; it is lowercased before the lookup like every other
     * event name.
     */
    private static String EVENT_NAME_NEXT_DAY_LOGIN = "next_day_login";

    private EfunAdjustProxy() {
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public static EfunAdjustProxy getInstance() {
        if (efunAdjustProxy == null) {
            efunAdjustProxy = new EfunAdjustProxy();
        }
        return efunAdjustProxy;
    }

    /**
     * 初始化adjust
     *
     * @param context
     */
    public void initAdjust(Context context) {
        // Uses the production environment.
        initAdjust(context, false);
    }

    /**
     * 初始化adjust
     *
     * @param context
     */
    public void initAdjust(Context context, boolean isSandbox) {
        // An empty or missing token makes the whole method do nothing, so there is no SDK start,
        // no push token and no partner parameter.
        String appToken = EfunResourceUtil.findStringByName(context,
                "efunAdjustAppToken");
        String environment = AdjustConfig.ENVIRONMENT_PRODUCTION;
        if (isSandbox) {
            environment = AdjustConfig.ENVIRONMENT_SANDBOX;
        }

        if (!TextUtils.isEmpty(appToken)) {
            EfunLogUtil.logD("appToken:" + appToken + "==environment:"
                    + environment);

            // 配置adjust
            AdjustConfig config = new AdjustConfig(context, appToken,
                    environment);
            // 监听事件跟踪成功或失败
            config.setOnEventTrackingSucceededListener(new OnEventTrackingSucceededListener() {
                @Override
                public void onFinishedEventTrackingSucceeded(
                        AdjustEventSuccess eventSuccessResponseData) {
                    Log.d("Adjust", eventSuccessResponseData.toString());
                }
            });
            config.setOnEventTrackingFailedListener(new OnEventTrackingFailedListener() {
                @Override
                public void onFinishedEventTrackingFailed(
                        AdjustEventFailure eventFailureResponseData) {
                    Log.d("Adjust", eventFailureResponseData.toString());
                }
            });
            // Verbose SDK logging is set in both environments.
            config.setLogLevel(LogLevel.VERBOSE);

            // ----调用验证防作弊签名包-------
            String appSecretId = EfunResourceUtil.findStringByName(context,
                    "efunAdjustSignSecretId");
            String appSecretInfo1 = EfunResourceUtil.findStringByName(context,
                    "efunAdjustSignInfo1");
            String appSecretInfo2 = EfunResourceUtil.findStringByName(context,
                    "efunAdjustSignInfo2");
            String appSecretInfo3 = EfunResourceUtil.findStringByName(context,
                    "efunAdjustSignInfo3");
            String appSecretInfo4 = EfunResourceUtil.findStringByName(context,
                    "efunAdjustSignInfo4");
            // Signing needs all five values; if any one is empty, none is set and only an error is
            // logged.
            if (!TextUtils.isEmpty(appSecretId) && !TextUtils.isEmpty(appSecretInfo1)
                    && !TextUtils.isEmpty(appSecretInfo2) && !TextUtils.isEmpty(appSecretInfo3)
                    && !TextUtils.isEmpty(appSecretInfo4)) {
                try {
                    EfunLogUtil.logD("initAdjust \u5df2\u914d\u7f6eAdjust\u7b7e\u540d\u9a8c\u8bc1\u9632\u4f5c\u5f0a\u529f\u80fd\u53c2\u6570");
                    // A value that does not parse as a long throws, is logged in the catch, and
                    // setup goes on without the secret.
                    config.setAppSecret(Long.parseLong(appSecretId),
                            Long.parseLong(appSecretInfo1),
                            Long.parseLong(appSecretInfo2),
                            Long.parseLong(appSecretInfo3),
                            Long.parseLong(appSecretInfo4));
                } catch (Exception e) {
                    Log.e(TAG,
                            "initAdjust \u6240\u914d\u7f6e\u7684Adjust\u7b7e\u540d\u9a8c\u8bc1\u9632\u4f5c\u5f0a\u529f\u80fd\u53c2\u6570\u6570\u636e\u7c7b\u578b\u9519\u8bef");
                    e.printStackTrace();
                }
            } else {
                Log.e(TAG,
                        "initAdjust \u672a\u914d\u7f6eAdjust\u7b7e\u540d\u9a8c\u8bc1\u9632\u4f5c\u5f0a\u529f\u80fd\u53c2\u6570");
            }

            // ------配置tracker_token-------
            String tracker_token = EfunResourceUtil.findStringByName(context,
                    "efunAdjustTrackerToken");
            if (!TextUtils.isEmpty(tracker_token)) {
                // Only a non-empty tracker token replaces the default tracker; after this Adjust
                // is started, the push token hook is registered and the eid partner parameter is
                // added.
                config.setDefaultTracker(tracker_token);
            }

            // 启动Adjust
            Adjust.onCreate(config);

            // --------配置PushToken--------
            initPushToken(context);

            // 传递自定义的eid参数
            Adjust.addSessionPartnerParameter("eid", EfunLocalUtil.getEfunUUid(context));
        }
    }

    /**
     * 将用户与一个事件 eventToken 关联
     *
     * @param eventToken 上报事件Token
     */
    private void adjustEventTracking(String eventToken) {
        if (TextUtils.isEmpty(eventToken)) {
            EfunLogUtil.logE("Missing Event Token");
        }
        EfunLogUtil.logD("eventToken:" + eventToken);
        AdjustEvent event = new AdjustEvent(eventToken);

        // 跟踪事件
        Adjust.trackEvent(event);
    }

    /**
     * 跟踪事件
     *
     * @param eventName 跟踪的事件名字
     */
    public void adjustEventTracking(Context ctx, String eventName) {
        Map<String, String> map = parseJsonToMap(ctx);
        String eventToken = map.get(eventName.toLowerCase(Locale.ENGLISH));
        adjustEventTracking(eventToken);
    }

    /**
     * 跟踪事件(带参数)
     *
     * @param ctx(Activity)
     * @param eventName 跟踪的事件名字
     * @param params    跟踪参数集合
     */
    public void adjustEventTrackingWithParams(Context ctx, String eventName, HashMap<String,
            String> params) {
        // Same name-to-token lookup as adjustEventTracking; params must be non-null.
        Map<String, String> map = parseJsonToMap(ctx);
        String eventToken = map.get(eventName.toLowerCase(Locale.ENGLISH));
        if (TextUtils.isEmpty(eventToken)) {
            EfunLogUtil.logE("Missing Event Token");
        }
        EfunLogUtil.logD("eventToken:" + eventToken);
        AdjustEvent event = new AdjustEvent(eventToken);
        //设置自定义参数
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Each entry is added as a callback parameter as given, with no filtering of empty
            // keys or values.
            event.addCallbackParameter(entry.getKey(), entry.getValue());
            EfunLogUtil.logD("key = " + entry.getKey() + ",value = " + entry.getValue());
        }
        // 跟踪事件
        Adjust.trackEvent(event);
    }

    /**
     * 上报内购收益
     *
     * @param eventToken 上报内购事件eventToken
     * @param price      金额
     * @param currency   货币种类
     */
    private void adjustRevenueTracking(String eventToken, String price,
                                       String currency) {
        if (TextUtils.isEmpty(eventToken)) {
            EfunLogUtil.logE("Missing Event Token");
        }
        // An empty price sends nothing and only logs.
        if (TextUtils.isEmpty(price)) {
            EfunLogUtil.logD("Price Is Empty");
        } else {
            EfunLogUtil.logD("eventToken:" + eventToken);
            // 使用currency，默认值美元
            String eventCurrency = currency;
            // Example: price "4.99" with currency "" is sent as revenue 4.99 in "USD".
            if (TextUtils.isEmpty(eventCurrency)) {
                eventCurrency = "USD";
            }
            try {
                // A price that is not a plain number, such as "4,99", throws here, is logged in
                // the catch, and no event is sent.
                double pri = Double.parseDouble(price);
                AdjustEvent event = new AdjustEvent(eventToken);
                // revenue and Currency
                event.setRevenue(pri, eventCurrency);
                // 跟踪事件
                Adjust.trackEvent(event);
            } catch (NumberFormatException e) {
                EfunLogUtil.logD("Price\u5b57\u7b26\u4e32\u4f20\u5165\u9519\u8bef\uff0c\u4e0d\u662f\u4e00\u4e2a\u6d6e\u70b9\u6570");
            }
        }
    }

    /**
     * 上报内购事件
     *
     * @param price    金额
     * @param currency 货币种类
     */
    public void adjustRevenueTracking(Context ctx, String eventName,
                                      String price, String currency) {
        // Looks up the token the same way, then hands off to the private overload that checks
        // price and currency.
        Map<String, String> map = parseJsonToMap(ctx);
        String eventToken = map.get(eventName.toLowerCase(Locale.ENGLISH));
        adjustRevenueTracking(eventToken, price, currency);
    }


    /**
     * 次日留存上报
     *
     * @param context
     * @param eventToken
     */
    public void addNextDayLoginEvent(Context context, String eventToken) {

        if (TextUtils.isEmpty(eventToken)) {
            EfunLogUtil.logE("Missing Event Token");
        }
        // Two stored values drive this method: a reported flag and a first-seen time, where a time
        // of 0 means none has been saved yet.
        boolean nextDayLoginState = EAdustUtil
                .getNextDayLoginState(context);
        // 未进行过上报
        if (!nextDayLoginState) {
            // 获取保存的时间，可能性为0或者具体时间
            long nextDayLoginTime = EAdustUtil
                    .getNextDayLoginTime(context);
            // 首次未进行上报时候，保存时间
            if (nextDayLoginTime == 0) {
                // The first call only saves the current time and sends nothing.
                EAdustUtil.setNextDayLoginTime(context,
                        System.currentTimeMillis());
                EfunLogUtil.logD("addNextDayLoginEvent:first save time success");
            } else {
                // 获取到时间后，进行判断是否处于可上报时间间隔
                EfunLogUtil.logD("addNextDayLoginEvent:time=" + nextDayLoginTime);
                // Trace: call 1 saves the time; call 2 sends the event only if isTimeSatisfy
                // returns true for that saved time, and then sets the flag; later calls take the
                // already-added branch while the stored flag stays true.
                if (EAdustUtil.isTimeSatisfy(context,
                        nextDayLoginTime)) {
                    // 获取次日留存eventToken,并创建AdjustEvent实例
                    adjustEventTracking(eventToken);
                    // 保存已上报状态
                    EAdustUtil.setNextDayLoginState(context, true);
                    EfunLogUtil.logD("addNextDayLoginEvent:add success");
                } else {
                    EfunLogUtil.logD("addNextDayLoginEvent:time not satisfy");
                }
            }
        } else {
            EfunLogUtil.logD("addNextDayLoginEvent:has been added");
        }
    }

    /**
     * 次日留存上报(无参数)
     *
     * @param context
     */
    public void addNextDayLoginEvent(Context context) {
        // Uses the fixed next-day name for the token lookup, then the same once-only logic.
        Map<String, String> map = parseJsonToMap(context);
        String eventToken = map.get(EVENT_NAME_NEXT_DAY_LOGIN.toLowerCase(Locale.ENGLISH));
        addNextDayLoginEvent(context, eventToken);
    }

    private boolean isDebug() {
        // Reads the test flag and logs it on each call.
        boolean isDebug = EfunTestConfig.isEfunTest();
        EfunLogUtil.logD("efunTest:" + isDebug);
        return isDebug;
    }

    /**
     * Pairs with onPause; call it from the host activity's onResume.
     */
    public void onResume() {
        // 继续计数
        Adjust.onResume();
        EfunLogUtil.logD("Adjust OnResume");
    }

    public void onPause() {
        // 队列暂停
        Adjust.onPause();
        EfunLogUtil.logD("Adjust OnPause");
    }


    /**
     * Only the launching intent's data URI is read; savedInstanceState is not used, and an intent
     * without data is ignored.
     */
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // 支持Deep Link追踪
        Intent intent = activity.getIntent();
        Uri uri = intent.getData();
        if (uri != null) {
            EfunLogUtil.logD("Adjust deepLink = " + uri.toString());
            // The URI is passed to Adjust with the application context rather than the activity.
            Adjust.appWillOpenUrl(uri, activity.getApplicationContext());
        }
    }

    /**
     * 读取并解析广告配置文件，返回一个含有广告配置的map
     *
     * @param context
     * @return 返回广告配置的map（key:事件名  value:事件token）
     */
    private Map<String, String> parseJsonToMap(Context context) {
        // Example: game code "abc" reads the asset "efunad_android_abc.json" and its "adjust"
        // section; each tracking call runs this lookup again.
        String gameCode = EfunResourceUtil.findStringByName(context,
                "efunGameCode");
        String fileName = "efunad_android_" + gameCode + ".json";
        return EfunAssetsMgr.parseJsonToMap(context, ADS_KEY, fileName);
    }

    /**
     * Registers under the name "AdjustPushToken" with the flush manager; an exception during
     * registration is only logged, so Adjust setup still completes.
     */
    private void initPushToken(Context context) {
        try {
            EfunFirebaseFlushManager.getInstance().addFirebaseTokenCallback(
                    context, "AdjustPushToken", new EfunFireTokenCallback() {
                        @Override
                        public void flushToken(Context context, String token) {
                            // Both callbacks skip empty or null tokens and pass any other token to
                            // Adjust the same way.
                            if (!TextUtils.isEmpty(token)) {
                                Adjust.setPushToken(token, context);
                                EfunLogUtil.logD("\u8bbe\u5907Id\u4e3a\uff1a " + token);
                            }
                        }

                        @Override
                        public void tokenResult(Context context, String token) {
                            if (!TextUtils.isEmpty(token)) {
                                Adjust.setPushToken(token, context);
                                EfunLogUtil.logD("\u8bbe\u5907Id\u4e3a\uff1a " + token);
                            }
                        }
                    }
            );
        } catch (Exception e) {
            EfunLogUtil.logD("\u83b7\u53d6PushToken\u5931\u8d25");
        }
    }

}
