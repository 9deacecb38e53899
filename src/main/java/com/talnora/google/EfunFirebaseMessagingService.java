/*
 * Receives Firebase messages and token changes for the app. Each incoming message's title, body
 * and data map are read through EfunMessageParse and handed back to it by consumerData. Each new
 * token is saved, the game-code topic is subscribed, the default local topic is set up once, and
 * EfunFirebaseFlushManager is asked to refresh. The static helpers hasToken, getToken_2 and
 * getLocalTopicName are what EfunFirebaseManager uses to gate its calls and to name topics. Cached
 * state lives in the SharedPreferences file Efun_Firebase_DB: the last token and a one-time marker
 * holding the local topic name.
 */
package com.talnora.google;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseLanguageTools;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.message.EfunMessageParse;
import com.talnora.google.tokenmanager.EfunFirebaseFlushManager;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.HashMap;
import java.util.Map;

public class EfunFirebaseMessagingService extends FirebaseMessagingService {
    private static final String TAG = "efunGoogle";
    /**
     * Key for the token saved by onNewToken.
     */
    public static final String Firebase_Token = "Efun_Firebase_Token";
    /**
     * SharedPreferences file name used by the cache helpers.
     */
    public static final String DB_NAME = "Efun_Firebase_DB";
    /**
     * Key whose non-empty value marks the one-time topic setup as done; the stored value is the
     * topic name itself.
     */
    public static final String Firebase_Version3_HasInit = "version3_hasInit";

    @Override
    public void onDeletedMessages() {
        super.onDeletedMessages();
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        EfunLogUtil.logI("onMessageReceived  " + remoteMessage.getFrom());
        //发送的消息可能有两个字段不为空 title body
        EfunMessageParse efunMessageParse = new EfunMessageParse();
        Map data = efunMessageParse.readRemoteMessage(remoteMessage);

        // Each field is optional. A missing title or body becomes null, and a missing data entry
        // gives a null map. A data value that is not a HashMap would throw ClassCastException.
        String title = data.containsKey("title") ? data.get("title").toString() : null;
        String body = data.containsKey("body") ? data.get("body").toString() : null;
        HashMap voucherData = data.containsKey("data") ? (HashMap) data.get("data") : null;

        efunMessageParse.consumerData(this, true, title, body, voucherData);



    }

    /**
     * 在app存活情况下，token失效后触发
     * @param s
     */
    @Override
    public void onNewToken(String s) {
        EfunLogUtil.logI("Refreshed token: " + s);
        // The token is saved before any subscription, so it is stored even if a later step throws.
        saveLocalCache(this, DB_NAME, Firebase_Token, s);
        Log.i("efun","firebase成功获取token");

        try {

            //1.订阅游戏本身的topic
            String topic = EfunResConfiguration.getGameCode(this);
            // Every new token subscribes the game-code topic; for example, game code "abc"
            // subscribes the topic "abc".
            FirebaseMessaging.getInstance().subscribeToTopic(topic);

            String version3_hasInit = getLocalCache(this, DB_NAME, Firebase_Version3_HasInit);
            // Runs until the marker is first written. If groupswitch already reports a local
            // notice topic, that name is recorded and nothing more is subscribed. Otherwise the
            // default topic is subscribed and recorded, for example efun_abc_en for game "abc" and
            // language "en".
            if (TextUtils.isEmpty(version3_hasInit)) {
                //没初始化过，检测是否有本地推送
                String localTopic = new EfunGroupswitchImpl().getLocalNotice(this);
                if (TextUtils.isEmpty(localTopic)) {
                    //没有本地推送,那么就自动补全本地推送的订阅topic
                    String localTopice = EfunFirebaseMessagingService.getLocalTopicName(this);
                    FirebaseMessaging.getInstance().subscribeToTopic(localTopice);
                    Log.i("efun","第三期默认打开功能:关注默认topic[" + localTopice + "]");
                    saveLocalCache(this, DB_NAME, Firebase_Version3_HasInit, localTopice);

                } else {
                    Log.i("efun","第三期默认打开功能:已经存在通知开关了");
                    saveLocalCache(this, DB_NAME, Firebase_Version3_HasInit, localTopic);
                }
            }


            // The refresh follows the subscriptions. Any Exception or Error in this block is
            // logged and swallowed, and the saved token is kept.
            EfunFirebaseFlushManager.getInstance().firebaseReflush(this);
        }catch (Exception | Error e){
            Log.e("efun","firebase topic订阅或token刷新失败", e);
        }
    }

    /**
     * 存储缓存
     * @param context
     * @param DB_Name
     * @param key
     * @param val
     */
    private void saveLocalCache(Context context, String DB_Name, String key, String val) {
        // commit writes synchronously, so a value is stored before the next step reads it.
        SharedPreferences sp = context.getSharedPreferences(DB_Name, context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, val);
        editor.commit();
    }


    /**
     * 获取缓存
     * @param context
     * @param DB_Name
     * @param key
     * @return
     */
    private String getLocalCache(Context context, String DB_Name, String key) {
        SharedPreferences sp = context.getSharedPreferences(DB_Name, context.MODE_PRIVATE);

        // An absent key reads as an empty string, which onNewToken takes to mean "not yet
        // initialised".
        return sp.getString(key, "");
    }




    /**
     * 是否获取到token
     *
     * @return
     */
    public static boolean hasToken(Context context) {
        // Reads a fresh token on every call; a null or empty token counts as missing and is
        // logged.
        if (TextUtils.isEmpty(getToken_2(context))) {
            Log.e("efun","firebase没有获取到token，请确认该设备是否有google框架和google商店");
            return false;
        } else {
            return true;
        }

    }

    /**
     * 获取token 2
     * @return
     */
    public static String getToken_2(Context context) {


        // The class lock stops token reads from running concurrently. A null FirebaseInstanceId,
        // or any Exception or Error from getToken, gives null instead of a token.
        synchronized (EfunFirebaseMessagingService.class) {

            FirebaseInstanceId fi = FirebaseInstanceId.getInstance();
            String refreshedToken = "";
            if (fi != null) {
                try {
                    refreshedToken = fi.getToken();
                    EfunLogUtil.logI("Refreshed token: " + refreshedToken);
                }catch (Exception e){
                    Log.e("efun","获取token失败，确认该手机是否支持firebase");

                    return null;
                } catch (Error e){
                    Log.e("efun","获取token失败，确认该手机是否支持firebase");

                    return null;
                }

                return refreshedToken;
            }

            return null;
        }
    }


    /**
     * 获取topic
     *
     * @param context
     * @return
     */
    public static String getLocalTopicName(Context context) {
        // Builds efun_<gameCode>_<language>, for example "abc" and "en" give efun_abc_en. Any
        // exception makes it return null, which callers receive as the topic name.
        try {
            //拉推参数
            String game_code = EfunResConfiguration.getGameCode(context);
            String language = EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context);

            StringBuilder key = new StringBuilder();
            key.append("efun").append("_")
                    .append(game_code).append("_")
                    .append(language);

            return key.toString();

        }catch (Exception e){
            return null;
        }
    }



}
