/*
 * Routes the game's push calls to Firebase Messaging and to the per-feature implementation
 * classes. Those calls cover start-up, account login and logout, role login, language change,
 * local notices, group and guild membership, and the notice switch. The class keeps no fields.
 * Each call builds fresh implementation and entity objects, and any state that lasts between calls
 * sits in EfunDatabase or in the stores those classes use. Many entry points first ask
 * EfunFirebaseMessagingService.hasToken and return at once when no Firebase token can be read.
 * efunLogin compares the user with the previous login and runs efunLogout first when they differ.
 */
package com.talnora.google;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.db.EfunDatabase;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.base.EfunFirebaseLanguageTools;
import com.talnora.google.grouppush.EfunGroupEntity;
import com.talnora.google.grouppush.EfunGroupImpl;
import com.talnora.google.groupswitch.EfunGroupswitchEntity;
import com.talnora.google.groupswitch.EfunGroupswitchImpl;
import com.talnora.google.guildpush.EfunGuildEntity;
import com.talnora.google.guildpush.EfunGuildImpl;
import com.talnora.google.init.EfunInitImpl;
import com.talnora.google.language.EfunLanguageEntity;
import com.talnora.google.language.EfunLanguageImpl;
import com.talnora.google.localpush.EfunLocalPushEntity;
import com.talnora.google.localpush.EfunLocalPushImpl;
import com.talnora.google.localpush.EfunLocalReceiver;
import com.talnora.google.userpush.EfunUserpushImpl;
import com.google.firebase.messaging.FirebaseMessaging;

/**
 * firebase 的推送统一通知管理
 */

public class EfunFirebaseManager {
    /**
     * Start-up entry point. It returns early when the google_app_id string resource cannot be
     * found. Otherwise it may announce an app start to EfunLocalReceiver, depending on the
     * manifest's local-push mode.
     */
    public void onCreate(Context context, Bundle bundle) {
        Log.i("efun","firebase推送系统：onCreate");

        String app_id = EfunResourceUtil.findStringByName(context, "google_app_id");
        // Only a null lookup stops start-up here; any found value is logged and the method
        // continues.
        if (app_id == null) {
            Log.e("efun", "未配置google_service.json文件");
            return;
        } else {
            Log.i("efun", "当前google_service.json的client>client_info>mobilesdk_app_id值为:" + app_id);
        }

        // The result is false only for local-push mode "app", so the app-start broadcast is sent
        // in that mode alone.
        boolean isOnceRestar = getAllowDeviceRestar(context);
        if (!isOnceRestar){
            Intent intent = new Intent(context, EfunLocalReceiver.class);
            // Setting the package keeps the broadcast inside this app, in addition to naming the
            // receiver class explicitly.
            intent.setPackage(context.getPackageName());
            intent.setAction("android.intent.push.appstart");
            context.sendBroadcast(intent);
        }


    }

    /**
     * Reads the efun_localpush_mode meta-data from the manifest: "app" gives false, while
     * "device", any other value or an absent key gives true. When the package lookup fails, the
     * result keeps its initial true. When metaData is null, getString throws, and the outer
     * Throwable catch also returns true. So the answer is false only for "app".
     */
    public static boolean getAllowDeviceRestar(Context context){
        boolean result = true;
        try {

            ApplicationInfo appInfo = null;
            try {
                appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                String key = appInfo.metaData.getString("efun_localpush_mode");

                if ("app".equals(key)){
                    result = false;
                }else if ("device".equals(key)){
                    result = true;
                }else {
                    result = true;
                }
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                Log.e("efun","error:"+e.getMessage());
            }
        }catch (Throwable e){
            result = true;
            return result;
        }
        return result;
    }


    /**
     * Only logs; the intent is not read.
     */
    public void onNewIntent(Context contenxt, Intent intent) {
        Log.i("efun","firebase推送系统：onNewIntent");
    }

    /**
     * 登录
     *
     * @param context
     */
    public void efunLogin(Context context, String userId, String channel) {
        // The steps run in order: token check, first-time local topic record, account comparison
        // with a possible logout, token re-read, then the server pull.
        Log.i("efun","firebase推送系统：efunLogin()  store:"+channel);


        //没有token就没法使用firebase
        if (!EfunFirebaseMessagingService.hasToken(context)) {
            // Without a token no subscription or registration below can work, so login does
            // nothing at all.
            return;
        }

        // 检测本地push的key是否获取到
        String localTopice = EfunDatabase.getSimpleString(context, "local_chach", "local_key");
        // On the first login the stored value is empty. The default local topic
        // (efun_<gameCode>_<language>, see getLocalTopicName) is unsubscribed and its name saved
        // under local_chach/local_key. Later logins skip this block while that value stays
        // non-empty.
        if (TextUtils.isEmpty(localTopice)) {
            localTopice = EfunFirebaseMessagingService.getLocalTopicName(context);
            //本地未存储时,先取消订阅默认topic,再存储
            FirebaseMessaging.getInstance().unsubscribeFromTopic(localTopice);
            EfunDatabase.saveSimpleInfo(context, "local_chach", "local_key", localTopice);
        }


        //1.检测账号是否相同,不同就登出清掉缓存
        EfunGroupswitchImpl groupswitchImpl = new EfunGroupswitchImpl();
        // When isSameUser reports a different account, efunLogout runs loginOut on all five
        // feature implementations before the new account's data is pulled.
        boolean isSame = groupswitchImpl.isSameUser(context, userId);
        if (!isSame) {
            EfunLogUtil.logI("两次登陆账号不同");
            this.efunLogout(context);
        } else {
            EfunLogUtil.logI("两次登陆账号相同");
        }

        // The token is read again instead of reusing the hasToken result. An empty or failed read
        // at this point skips only the server pull, after the logout above has already run.
        String token = EfunFirebaseMessagingService.getToken_2(context);
        if (TextUtils.isEmpty(token)) {
            return;
        }

        //2.使用新接口拉取数据
        EfunInitImpl efunInitImpl = new EfunInitImpl();
        // initLogin receives a bean built from the user and the store channel.
        efunInitImpl.initLogin(context, efunInitImpl.createLoginBean(context, userId, channel));

    }


    /**
     * 登出
     *
     * @param context
     */
    public void efunLogout(Context context) {
        Log.i("efun","firebase推送系统：efunLogout");

        //没有token就没法使用firebase
        if (!EfunFirebaseMessagingService.hasToken(context)) {
            // Logout also needs a token. Without one, no feature state is cleared, even when
            // efunLogin called this after detecting a different account.
            return;
        }

        //属性设置:设置阶段为 登出
        EfunGroupswitchImpl groupswitchImpl = new EfunGroupswitchImpl();
        EfunGroupImpl groupImpl = new EfunGroupImpl();
        EfunGuildImpl guildImpl = new EfunGuildImpl();
        EfunUserpushImpl userpushImpl = new EfunUserpushImpl();
        EfunLocalPushImpl localPushImpl = new EfunLocalPushImpl();

        // Each feature clears its own state with a null entity. The order is groupswitch, group,
        // guild, userpush, then local push.
        groupswitchImpl.loginOut(context, null);
        groupImpl.loginOut(context, null);
        guildImpl.loginOut(context, null);
        userpushImpl.loginOut(context, null);
        localPushImpl.loginOut(context, null);


    }


    /**
     * 切语言
     *
     * @param context
     */
    public void efunChangeLanguage(Context context, String userId) {
        // Unlike login and logout, there is no token check, so the language change is forwarded
        // even on devices without a Firebase token. The language is computed once for the log and
        // again for the entity.
        Log.i("efun","firebase推送系统：efunChangeLanguage："+EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context));
        //1.语言设置
        EfunLanguageImpl efunLanguage = new EfunLanguageImpl();
        // The entity pairs the current Firebase language code with the user.
        EfunLanguageEntity efunLanguageEntity = new EfunLanguageEntity.Builder()
                .setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
                .setUserId(userId)
                .build();
        efunLanguage.changeLanguage(context, efunLanguageEntity);

    }

    /**
     * 角色登录
     *
     * @param context
     */
    public void efunLoginRole(Context context, String userId, String serverCode, String roleId) {
        Log.i("efun","firebase推送系统：efunLoginRole() ");
        //没有token就没法使用firebase
        if (!EfunFirebaseMessagingService.hasToken(context)) {
            return;
        }

        //1.属性设置:设置阶段为 登录成功之后
        EfunLocalPushEntity efunLocalPushEntity = new EfunLocalPushEntity.BuilderDelayedPush("").setUserId(userId)
                .setRoleId(roleId)
                .setServerCode(serverCode)
                .build();


        // The role is registered with local push before the second token read, so this step runs
        // whenever hasToken passed, even if the later read comes back empty. The entity comes from
        // a delayed-push builder with an empty key plus the user, role and server.
        EfunLocalPushImpl localPushImpl = new EfunLocalPushImpl();
        localPushImpl.loginIn(context, efunLocalPushEntity);

        //2.使用新接口拉取数据
        String token = EfunFirebaseMessagingService.getToken_2(context);
        // initGuild runs only when this second token read is non-empty.
        if (TextUtils.isEmpty(token)) {
            return;
        }
        EfunInitImpl efunInitImpl = new EfunInitImpl();
        // The bean for initGuild is built from the user, server code and role.
        efunInitImpl.initGuild(context, efunInitImpl.createLoginRoleBean(context, userId, serverCode, roleId));
    }




    /**
     * 【本地推送】 检测唯一key是否存在
     *
     * @param context
     * @param entity
     */
    public void efunLocalNoticeCheckByKey(Context context, EfunLocalPushEntity entity) {
        // The local-notice methods skip the token check, so they also run on devices without a
        // Firebase token. The entity must be non-null, and only its key is read.
        Log.i("efun","firebase推送系统：efunLocalNoticeCheckByKey() ");



        EfunLocalPushImpl efunLocalPushImpl = new EfunLocalPushImpl();
        efunLocalPushImpl.hasKey(context, entity.getKey());
    }

    /**
     * 【本地推送】 根据唯一key删除推送
     *
     * @param context
     * @param entity
     */
    public void efunLocalNoticeRemoveByKey(Context context, EfunLocalPushEntity entity) {
        Log.i("efun","firebase推送系统：efunLocalNoticeRemoveByKey() ");


        EfunLocalPushImpl efunLocalPushImpl = new EfunLocalPushImpl();
        // The key and a true flag are passed straight to destoryNoticeByKey; no other entity field
        // is used.
        efunLocalPushImpl.destoryNoticeByKey(context, entity.getKey(), true);
    }


    /**
     * 【本地推送】 发送本地推送
     *
     * @param context
     * @param entity
     */
    public void efunLocalNoticeSendMessage(Context context, EfunLocalPushEntity entity) {
        Log.i("efun","firebase推送系统：efunLocalNoticeSendMessage() ");


        EfunLocalPushImpl efunLocalPushImpl = new EfunLocalPushImpl();
        // The whole entity is passed to push unchanged.
        efunLocalPushImpl.push(context, entity);
    }



    /**
     * 【公会推送】 加入公会推送组
     *
     * @param context
     * @param userId
     * @param serverCode
     */
    public void efunGroupJoin(Context context, String userId, String serverCode,String roleId,String topicName) {
        // Requires a token. The group entity adds the Firebase language current at join time to
        // the caller's user, server, role and topic.
        Log.i("efun","firebase推送系统：efunGroupJoin() topicName:"+topicName);

        //没有token就没法使用firebase
        if (!EfunFirebaseMessagingService.hasToken(context)){
            return;
        }

        EfunGroupEntity efunGroupEntity = new EfunGroupEntity.Builder()
                .setUserId(userId)
                .setServerCode(serverCode)
                .setRoleId(roleId)
                .setTopice(topicName)
                .setLanguage(EfunFirebaseLanguageTools.efunLagFirebaseLanguage(context))
                .build();

        EfunGroupImpl efunGroupImpl = new EfunGroupImpl();
        efunGroupImpl.joinGroup(context, efunGroupEntity);
    }

    /**
     * 【公会角色】 获取公会角色推送开关
     *
     * @param context
     * @param userId
     * @param serverCode
     * @param roleId
     * @return
     */

    public boolean efunGuildGetState(Context context, String userId, String serverCode, String roleId, String guildId) {
        // A false result covers both a missing token and a guild notice reported as off.
        Log.i("efun","firebase推送系统：efunGuildGetState() ");


        //没有token就没法使用firebase
        if (!EfunFirebaseMessagingService.hasToken(context)){
            return false;
        }

        //1.属性设置:设置阶段为 登录成功之后
        EfunGuildEntity entity = new EfunGuildEntity.Builder()
                .setUserId(userId)
                .setServerCode(serverCode)
                .setRoleId(roleId)
                .setGuildId(guildId).build();


        EfunGuildImpl efunGuildImpl = new EfunGuildImpl();
        return efunGuildImpl.getGuildNoticeState(context, entity);
    }


    /**
     * 【公会角色】 初始化推送
     *
     * @param context
     * @param userId
     * @param serverCode
     * @param roleId
     * @param guildId
     * @return
     */
    public boolean efunGuildInit(Context context, String userId, String serverCode, String roleId, String guildId) {
        // Returns false without a token. Otherwise it returns whatever hasInit reports, which
        // depends only on the context.
        Log.i("efun","firebase推送系统：efunGuildInit() ");

        //没有token就没法使用firebase
        if (!EfunFirebaseMessagingService.hasToken(context)){
            return false;
        }

        EfunGuildEntity entity = new EfunGuildEntity.Builder()
                .setUserId(userId)
                .setRoleId(roleId)
                .setServerCode(serverCode)
                .setGuildId(guildId).build();

        EfunGuildImpl efunGuildImpl = new EfunGuildImpl();
        return efunGuildImpl.hasInit(context);
    }

    /**
     * 【公会角色】 重设公会推送
     *
     * @param context
     * @param userId
     * @param serverCode
     * @param roleId
     * @param guildId
     * @param guildStateSwitch
     * @param userStateSwitch
     * @param efunFirebaseCallback
     */
    public void efunGuildResetState(Context context, String userId, String serverCode, String roleId, String guildId, boolean guildStateSwitch, boolean userStateSwitch, EfunFirebaseCallback efunFirebaseCallback) {
        // With no token the method returns without touching efunFirebaseCallback, so a caller
        // waiting on it gets no reply from this path.
        Log.i("efun","firebase推送系统：efunGuildResetState() ");

        //没有token就没法使用firebase
        if (!EfunFirebaseMessagingService.hasToken(context)){
            return;
        }


        //初始化公会开关
        EfunGuildEntity entity = new EfunGuildEntity.Builder()
                .setUserId(userId)
                .setServerCode(serverCode)
                .setRoleId(roleId)
                .setGuildId(guildId)
                .setGuildState(guildStateSwitch)
                .setCallback(efunFirebaseCallback).build();

        EfunGuildImpl efunGuildImpl = new EfunGuildImpl();
        // guildStateSwitch travels inside the entity, together with the callback. userStateSwitch
        // is passed separately as the third argument.
        efunGuildImpl.setGuildNoticeState(context, entity, userStateSwitch);
    }

    /**
     * 查看推送开关
     *
     * @param context
     * @return
     */
    public boolean efunNoticeGetState(Context context) {
        // As with the guild state, false means either no token or the notice switch reported as
        // off.
        Log.i("efun","firebase推送系统：efunNoticeGetState() ");

        //没有token就没法使用firebase
        if (!EfunFirebaseMessagingService.hasToken(context)){
            return false;
        }

        EfunGroupswitchImpl groupswitchImpl = new EfunGroupswitchImpl();
        return groupswitchImpl.getNoticeState(context);
    }

    /**
     * 重设推送开关
     *
     * @param context
     * @param userId
     * @param switchOnOrOff
     * @param efunFirebaseCallback
     */
    public void efunNoticeResetState(Context context, String userId, boolean switchOnOrOff, EfunFirebaseCallback efunFirebaseCallback) {
        // The callback is carried in the entity. On the no-token return below this method never
        // invokes it.
        Log.i("efun","firebase推送系统：efunNoticeResetState() ");

        //没有token就没法使用firebase
        if (!EfunFirebaseMessagingService.hasToken(context)){
            return;
        }

        //1.属性设置:设置阶段为 登录成功之后
        EfunGroupswitchEntity entity = new EfunGroupswitchEntity.Builder()
                .setUserId(userId)
                .setSwitchOnOrOff(switchOnOrOff)
                .setCallback(efunFirebaseCallback)
                .build();
        EfunGroupswitchImpl groupswitchImpl = new EfunGroupswitchImpl();
        groupswitchImpl.setNoticeState(context, entity);
    }
}
