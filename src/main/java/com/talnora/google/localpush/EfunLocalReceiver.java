/*
 * Routes three broadcast actions to EfunLocalPushImpl and EfunMessageParse. A local notice is
 * shown and then either rescheduled or removed by its key, while app start or boot sets all alarms
 * again. Any other action is ignored.
 */
package com.talnora.google.localpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.talnora.google.EfunFirebaseManager;
import com.talnora.google.message.EfunMessageParse;

/**
 * 本地推送广播：到时显示通知，循环推送排下一期；开机或(app模式)启动app时重设全部定时
 */
public class EfunLocalReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        EfunLocalPushImpl localPush = new EfunLocalPushImpl();
        if ("com.egame.local.NOTICE".equals(action)) {
            String key = intent.getStringExtra(EfunLocalPushImpl.INTENT_KEY);
            // Always shown and with no data map, so tapping the notification opens the app without
            // extras.
            new EfunMessageParse().consumerData(context, true,
                    intent.getStringExtra(EfunLocalPushImpl.INTENT_TITLE),
                    intent.getStringExtra(EfunLocalPushImpl.INTENT_BODY), null);
            // A missing looper flag counts as one-shot, so the notice is removed after it is
            // shown.
            if (intent.getBooleanExtra(EfunLocalPushImpl.INTENT_ISLOOPER, false)) {
                localPush.looperNext(context, key);
            } else {
                localPush.destoryNoticeByKey(context, key, false);
            }
        } else if ("android.intent.push.appstart".equals(action)) {
            // App start resets the alarms unconditionally, unlike boot below.
            localPush.deviceRestar(context);
        } else if (Intent.ACTION_BOOT_COMPLETED.equals(action)) {
            // In "app" mode the alarms are set again when the app starts, not at boot.
            if (EfunFirebaseManager.getAllowDeviceRestar(context)) {
                localPush.deviceRestar(context);
            }
        }
    }
}
