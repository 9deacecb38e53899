/*
 * Turns push payloads into system notifications. readRemoteMessage flattens a RemoteMessage into a
 * map of title, body and data; consumerData posts a notification for a title and body and attaches
 * data as launch-intent extras. A static counter gives each posted notification its own id within
 * the process.
 */
package com.talnora.google.message;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.google.firebase.messaging.RemoteMessage;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 推送消息解析与展示：远程消息取出title、body、data，以系统通知显示
 */
public class EfunMessageParse {

    /**
     * On Android O and later every notification goes to this single channel.
     */
    private static final String CHANNEL_ID = "efun_push";
    /**
     * Shared by all instances and changed only inside the class lock.
     */
    private static int noticeId = 0;

    /**
     * Title and body come from the notification part, else from the data part. A "data" entry
     * holding a JSON object is given back as a HashMap.
     */
    public Map readRemoteMessage(RemoteMessage remoteMessage) {
        Map<String, Object> result = new HashMap<>();
        Map<String, String> data = remoteMessage.getData();
        if (data != null) {
            // Data entries go in first, so the notification title and body below replace data keys
            // of the same name.
            result.putAll(data);
        }
        RemoteMessage.Notification notification = remoteMessage.getNotification();
        if (notification != null) {
            if (notification.getTitle() != null) {
                result.put("title", notification.getTitle());
            }
            if (notification.getBody() != null) {
                result.put("body", notification.getBody());
            }
        }
        if (data != null && !TextUtils.isEmpty(data.get("data"))) {
            HashMap<String, String> voucher = new HashMap<>();
            try {
                JSONObject json = new JSONObject(data.get("data"));
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // optString turns numbers and nested objects into text; for example {"id":5}
                    // maps id to "5".
                    voucher.put(key, json.optString(key));
                }
                result.put("data", voucher);
            } catch (Exception e) {
                // Invalid JSON drops the data entry entirely instead of leaving the raw string.
                result.remove("data");
                EfunLogUtil.logE("push data is not json:" + data.get("data"));
            }
        }
        return result;
    }

    /**
     * Shows the message as a notification when isShow is true. Tapping it opens the app with the
     * data entries as extras. A message with neither title nor body is not shown.
     */
    public void consumerData(Context context, boolean isShow, String title, String body, HashMap data) {
        EfunLogUtil.logI("push message title:" + title + " body:" + body);
        if (!isShow || (TextUtils.isEmpty(title) && TextUtils.isEmpty(body))) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "push", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(context);
        }
        // An app icon of 0 falls back to the platform default, since a notification needs a small
        // icon.
        int icon = context.getApplicationInfo().icon;
        builder.setSmallIcon(icon != 0 ? icon : android.R.drawable.sym_def_app_icon)
                .setContentTitle(title)
                .setContentText(body)
                .setAutoCancel(true);
        int id;
        synchronized (EfunMessageParse.class) {
            // Ids run 1, 2, 3 and so on, so no notification replaces an earlier one, and each
            // PendingIntent gets its own request code, which keeps FLAG_UPDATE_CURRENT from
            // rewriting earlier notifications' extras.
            id = ++noticeId;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // With no launch activity the notification is still shown, just without a tap action.
        if (intent != null) {
            if (data != null) {
                for (Object key : data.keySet()) {
                    // Keys and values are turned into strings; a null value becomes "null".
                    intent.putExtra(String.valueOf(key), String.valueOf(data.get(key)));
                }
            }
            builder.setContentIntent(PendingIntent.getActivity(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(id, builder.build());
    }
}
