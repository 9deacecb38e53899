/*
 * Fetches the Play install referrer once per install, stores it, and then tells the caller to go
 * on. startConnect returns at once when a referrer is already saved. Otherwise it opens an
 * InstallReferrerClient whose listener does one of three things: it posts message 0 to a
 * main-looper handler, retries the connection, or ends it. Message 0 parses the referrer and saves
 * it along with its region and third-platform values, starts GA setup and ends the connection.
 * endConnect then posts message 1, which hands the stored callback to finishCallback. The single
 * instance holds the client, activity, callback and retry counter across calls.
 */
package com.talnora.ads.activity;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.installreferrer.api.InstallReferrerClient;
import com.android.installreferrer.api.InstallReferrerStateListener;
import com.android.installreferrer.api.ReferrerDetails;
import com.talnora.ads.analytics.GoogleAnalytics;
import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.ads.util.S2sSpUtil;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class GAInstallReferrer {
    private InstallReferrerClient referrerClient;
    /**
     * Eagerly created single instance; every field below is shared by all callers of getInstance.
     */
    private static GAInstallReferrer installReferrer = new GAInstallReferrer();
    private Activity activity = null;
    private InstallReferrerCallback callback;

    public interface InstallReferrerCallback {
        public void finish();
    }

    public static GAInstallReferrer getInstance() {
        return installReferrer;
    }

    /**
     * Maps each setup result to one of three paths: OK goes to the handler, transient errors go to
     * retry, and unsupported or unknown results end the connection so the callback still fires.
     */
    private InstallReferrerStateListener referrerstate = new InstallReferrerStateListener() {
        @Override
        public void onInstallReferrerSetupFinished(int responseCode) {
            EfunLogUtil.logI("\u83b7\u53d6installReferrer\u72b6\u6001\u503c:" + responseCode);
            switch (responseCode) {
                case InstallReferrerClient.InstallReferrerResponse.OK:
                    // Reading the referrer is moved onto the main-looper handler, so parsing,
                    // storage and the GA calls run on the main thread.
                    Message msg = handler.obtainMessage();
                    msg.what = 0;
                    handler.sendMessage(msg);
                    break;
                case InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED:
                    endConnect();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE:
                    retry();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.DEVELOPER_ERROR:
                    retry();
                    break;
                case InstallReferrerClient.InstallReferrerResponse.SERVICE_DISCONNECTED:
                    retry();
                    break;
                default:
                    endConnect();
                    break;
            }
        }

        @Override
        public void onInstallReferrerServiceDisconnected() {
            retry();
        }
    };
    /**
     * Retry counter where 0 means the one allowed reconnect is unused and 1 means it is spent;
     * this class only ever sets it, so that single reconnect is shared by all later startConnect
     * calls on the instance.
     */
    private int disconnecttime = 0;

    /**
     * synchronized guards the swap of callback, activity and client when two callers start at
     * once; the handler code on the main thread does not take this lock.
     */
    public synchronized void startConnect(Activity activity, InstallReferrerCallback callback) {
        String referrer = S2sSpUtil.getReferrer(activity, null);
        if (referrer != null) {// 存在时直接回调
            callback.finish();
            return;
        }
        if (this.callback != null) {// an earlier connection is still pending
            // Dropping queued messages first keeps a late message 0 or 1 from the old connection
            // from reading the new client or finishing the new callback early.
            handler.removeMessages(0);
            handler.removeMessages(1);
            if (referrerClient != null) {
                referrerClient.endConnection();
            }
            // The replaced callback is told synchronously on the calling thread, so it still gets
            // its one finish() even though its connection was cut.
            finishCallback();
        }
        this.callback = callback;
        this.activity = activity;
        // A fresh client per call; the previous one was ended above.
        referrerClient = InstallReferrerClient.newBuilder(activity).build();
        referrerClient.startConnection(referrerstate);
    }

    private void retry() {
        // First failure reconnects with the same listener and returns; a second failure, or no
        // client, falls through to endConnect.
        if (referrerClient != null && disconnecttime == 0) {
            disconnecttime = 1;
            //重新连接一次
            referrerClient.startConnection(referrerstate);
            return;
        }
        endConnect();
    }

    /**
     * Ends the connection and, when a caller is waiting, posts message 1 so the callback runs on
     * the main thread rather than the current one.
     */
    private void endConnect() {
        if (referrerClient != null) {
            referrerClient.endConnection();
        }
        if (callback != null) {
            Message msg = handler.obtainMessage();
            msg.what = 1;
            handler.sendMessage(msg);
            return;
        }
    }

    /**
     * Message 0 means setup succeeded and the referrer can be read; any other value, here 1 from
     * endConnect, finishes the pending callback.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 0) {
                try {
                    if (referrerClient != null && activity != null) {
                        ReferrerDetails response = referrerClient.getInstallReferrer();
                        if (response != null) {
                            String referrerUrl = response.getInstallReferrer();
                            long referrerClickTime = response.getReferrerClickTimestampSeconds();
                            long appInstallTime = response.getInstallBeginTimestampSeconds();
                            boolean instantExperienceLaunched = response.getGooglePlayInstantParam();
                            EfunLogUtil.logI("\u5b89\u88c5\u5e7f\u64ad>\u5bf9\u8c61\u5185\u5b58\u5730\u5740:" + response);
                            EfunLogUtil.logI("\u5b89\u88c5\u5e7f\u64ad>referrer\u94fe\u63a5\u5185\u5bb9:" + referrerUrl);
                            EfunLogUtil.logI("\u5b89\u88c5\u5e7f\u64ad>\u94fe\u63a5\u70b9\u51fb\u65f6\u95f4\u6233:" + referrerClickTime);
                            EfunLogUtil.logI("\u5b89\u88c5\u5e7f\u64ad>apk\u5b89\u88c5\u65f6\u95f4\u6233:" + appInstallTime);
                            EfunLogUtil.logI("\u5b89\u88c5\u5e7f\u64ad>\u8be5\u5e94\u7528\u662f\u5426\u6765\u6e90\u4e8e\u514d\u5b89\u88c5\u5e94\u7528:" + instantExperienceLaunched);
                            Map<String, String> map = new HashMap<String, String>();
                            // Example: "efun_region=tw&flag&k=a=b" splits into three pieces,
                            // mapping efun_region to "tw", flag to "" and k to "a", since only the
                            // text between the first and second '=' is kept. A malformed percent
                            // escape throws and lands in the catch below.
                            String[] referrers = URLDecoder.decode(referrerUrl, "utf-8").split("&");
                            for (String value : referrers) {
                                String[] values = value.split("=");
                                if (values.length < 2) {
                                    map.put(values[0], "");
                                } else {
                                    map.put(values[0], values[1]);
                                }
                            }
                            // Absent keys become "", so the setters below never receive null.
                            String efunThirdPlat = map.get("efun_thirdplat") == null ? "" : map.get("efun_thirdplat");
                            String efunRegion = map.get("efun_region") == null ? "" : map.get("efun_region");
                            StringBuffer newReferrerBuffer = new StringBuffer();
                            // Rejoins the decoded pieces with '&'; an empty referrer splits to
                            // [""], the buffer stays empty, and the timestamps then start the
                            // string with no leading '&'.
                            for (int i = 0; i < referrers.length; i++) {
                                if (newReferrerBuffer.toString().length() <= 0) {
                                    newReferrerBuffer.append(referrers[i]);
                                } else {
                                    newReferrerBuffer.append("&").append(referrers[i]);
                                }
                            }
                            if (newReferrerBuffer.toString().length() > 0) {
                                newReferrerBuffer.append("&");
                            }
                            // Example: referrer "a=1", click time 100 and install time 200 give
                            // "a=1&referrerClickTime=100&appInstallTime=200&instantExperienceLaunched=false",
                            // which is URL-encoded as a whole before it is stored.
                            newReferrerBuffer.append("referrerClickTime=").append(referrerClickTime).append("&appInstallTime=").append(appInstallTime).append("&instantExperienceLaunched=").append(instantExperienceLaunched);
                            String newReferrer = URLEncoder.encode(newReferrerBuffer.toString(), "utf-8");
                            // Saving the referrer is what makes later startConnect calls return at
                            // once through the non-null check.
                            S2sSpUtil.setReferrer(activity, newReferrer);
                            S2sSpUtil.setRegion(activity, efunRegion);
                            S2sSpUtil.setEfunAdsThirdPlat(activity, efunThirdPlat);
                            EfunAdsPlatform.initEfunAdsGA(activity);//激活后再初始化
                            // The tracker event needs both a non-empty encoded referrer and a GA
                            // tracking id; its own exception is swallowed so endConnect still
                            // runs.
                            if (!TextUtils.isEmpty(newReferrer) && !TextUtils.isEmpty(EfunResConfiguration.getGoogleAnalyticsTrackingId(activity))) {
                                try {
                                    GoogleAnalytics.tarckerEvent(activity, newReferrer);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            // Success also goes through endConnect, so the callback is finished by
                            // message 1 like the failure paths.
                            endConnect();
                        }
                        return;
                    }
                    return;
                } catch (Exception e) {
                    e.printStackTrace();
                    retry();
                    return;
                }
            }

            if (callback != null) {
                finishCallback();
                return;
            }
        }
    };

    /**
     * Each callback is told once: it is cleared before finish() runs.
     */
    private void finishCallback() {
        // Precondition: callback is non-null; each caller checks it first.
        InstallReferrerCallback finished = callback;
        callback = null;
        finished.finish();
    }
}
