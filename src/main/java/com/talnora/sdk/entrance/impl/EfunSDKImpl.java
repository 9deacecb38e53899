/*
 * Serves as the single entry point of the SDK. It turns each public call and each host Activity
 * lifecycle callback into calls on a set of feature modules held as fields. Most methods first run
 * the EfunSDKData implementation and then pass the same arguments to one module, while lifecycle
 * callbacks fan out to many modules in a fixed order. The push module is reached only after
 * checkEfunPush, and several push calls swallow any Exception or Error so that a push failure
 * cannot interrupt logout, role login, language change or Activity creation. Role login, role
 * logout and language change also build a diagnostic record in test mode before doing their real
 * work, and role entry and exit are reported through EfunEventMgr.
 */
package com.talnora.sdk.entrance.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.efn.testapp.bean.DetailModel;
import com.efn.testapp.util.LogUtil;
import com.talnora.admob.callback.EfunAdMobShowCallback;
import com.talnora.core.callback.EfunCallBack;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.google.performance.EfunPERFByCodeClz;
import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.interfaces.feature.ads.EfunAds;
import com.talnora.interfaces.feature.adswall.EfunAdsWall;
import com.talnora.interfaces.feature.appcomment.EfunAppComment;
import com.talnora.interfaces.feature.cafe.EfunCafe;
import com.talnora.interfaces.feature.exit.EfunExit;
import com.talnora.interfaces.feature.induce.EfunInduce;
import com.talnora.interfaces.feature.invite.EfunInvite;
import com.talnora.interfaces.feature.lbs.EfunLbs;
import com.talnora.interfaces.feature.login.EfunLogin;
import com.talnora.interfaces.feature.pay.EfunPay;
import com.talnora.interfaces.feature.permission.EfunPermission;
import com.talnora.interfaces.feature.platform.EfunPlatform;
import com.talnora.interfaces.feature.push.EfunPush;
import com.talnora.interfaces.feature.setting.EfunSetting;
import com.talnora.interfaces.feature.share.EfunShare;
import com.talnora.interfaces.feature.track.EfunTrack;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.interfaces.feature.web.EfunWebPage;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.listeners.UiEventCenter;
import com.talnora.sdk.entrance.constant.EfunLanguageEnum;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunAdEntity;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunCafeEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunFormEntity;
import com.talnora.sdk.entrance.entity.EfunGetUserEntity;
import com.talnora.sdk.entrance.entity.EfunInduceEntity;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunPermissionEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunProtocolEntity;
import com.talnora.sdk.entrance.entity.EfunPushEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.talnora.sdk.entrance.entity.EfunRankingEntity;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.sdk.entrance.entity.EfunUser;
import com.talnora.sdk.entrance.entity.EfunVideoServiceEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.sdkdata.entrance.EfunSDKData;
import com.talnora.tc.entity.EfunMapEntity;
import com.google.firebase.perf.metrics.Trace;

import org.greenrobot.eventbus.EventBus;

/**
 * Each SDK object owns its own instance of every feature module. All module fields are assigned at
 * construction, so entry points call them without null checks. Only the push field is checked
 * again before use.
 */
public class EfunSDKImpl extends EfunSDKData {

    /**
     * Modules get their context through attachBaseContext, efunApplicationOnCreate and initial.
     * The order of the fields here is not the order those hooks use.
     */
    private EfunAds mEfunAds = new EfunAds();
    private EfunAdsWall mEfunAdsWall = new EfunAdsWall();
    private EfunInvite mEfunInvite = new EfunInvite();
    private EfunLogin mEfunLogin = new EfunLogin();
    private EfunPay mEfunPay = new EfunPay();
    private EfunShare mEfunShare = new EfunShare();
    private EfunTrack mEfunTrack = new EfunTrack();
    private EfunPlatform mEfunPlatform = new EfunPlatform();
    private EfunWebPage mEfunWebPage = new EfunWebPage();
    private EfunLbs mEfunLbs = new EfunLbs();
    private EfunInduce mEfunInduce = new EfunInduce();
    private EfunCafe mEfunCafe = new EfunCafe();
    private EfunAppComment mEfunAppComment = new EfunAppComment();
    private EfunExit mEfunExit = new EfunExit();
    private EfunSetting mEfunSetting = new EfunSetting();
    /**
     * Push is left out of attachBaseContext, efunApplicationOnCreate and initial. Its first
     * lifecycle call comes in onCreate, and every other use goes through checkEfunPush.
     */
    private EfunPush mEfunPush = new EfunPush();
    /**
     * The permission module is set up only in initial. Apart from that it is used only by
     * efunRequestPermissions and efunRequestPermissionResult, and no Activity lifecycle callback
     * reaches it.
     */
    private EfunPermission mEfunPermission = new EfunPermission();


    /**
     * 推送对象为空时重新创建
     */
    private void checkEfunPush() {
        // Rebuilds the push module whenever the field is null, so each push entry point works on a
        // live instance. A rebuilt instance has not received the onCreate call that the previous
        // one got.
        if (mEfunPush == null) {
            mEfunPush = new EfunPush();
        }
    }

    @Override
    public void attachBaseContext(Context base) {
        // The parent gets the base context before any module. Push and permission are not attached
        // here.
        super.attachBaseContext(base);
        mEfunAds.attachBaseContext(base);
        mEfunAdsWall.attachBaseContext(base);
        mEfunInvite.attachBaseContext(base);
        mEfunLogin.attachBaseContext(base);
        mEfunPay.attachBaseContext(base);
        mEfunPlatform.attachBaseContext(base);
        mEfunShare.attachBaseContext(base);
        mEfunTrack.attachBaseContext(base);
        mEfunWebPage.attachBaseContext(base);
        mEfunLbs.attachBaseContext(base);
        mEfunInduce.attachBaseContext(base);
        mEfunCafe.attachBaseContext(base);
        mEfunAppComment.attachBaseContext(base);
        mEfunExit.attachBaseContext(base);
        mEfunSetting.attachBaseContext(base);
    }

    @Override
    public void authorizeLogin(Activity activity, EfunInvitationEntity entity) {
        super.authorizeLogin(activity, entity);
        // The same invitation entity goes to the parent hook and then to the invite module's
        // authorizeLogin.
        mEfunInvite.authorizeLogin(activity, entity);
    }

    @Override
    public void checkGooglePayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity) {
        // Order checks go straight to the pay module. Unlike most entry points here, EfunSDKData
        // is not called.
        mEfunPay.checkPayOrderPurchase(activity, entity);
    }

    @Override
    public void checkGooglePromoPurchase(Activity activity, EfunCheckPromoOrdersEntity entity) {
        // Like the order check above, promo purchase checks and promo consumption both skip the
        // parent and use the one shared pay instance.
        mEfunPay.checkPromoProductPurchase(activity, entity);
    }

    @Override
    public void consumeGooglePromoPurchase(Activity activity, EfunConsumePromoOrdersEntity entity) {
        mEfunPay.consumePromoProductPurchase(activity, entity);
    }

    @Override
    public void efunApplicationOnCreate(Context application) {
        // Application startup follows attachBaseContext: the parent first, then the same modules
        // in the same order, again without push or permission.
        super.efunApplicationOnCreate(application);
        mEfunAds.onApplicationCreate(application);
        mEfunAdsWall.onApplicationCreate(application);
        mEfunInvite.onApplicationCreate(application);
        mEfunLogin.onApplicationCreate(application);
        mEfunPay.onApplicationCreate(application);
        mEfunPlatform.onApplicationCreate(application);
        mEfunShare.onApplicationCreate(application);
        mEfunTrack.onApplicationCreate(application);
        mEfunWebPage.onApplicationCreate(application);
        mEfunLbs.onApplicationCreate(application);
        mEfunInduce.onApplicationCreate(application);
        mEfunCafe.onApplicationCreate(application);
        mEfunAppComment.onApplicationCreate(application);
        mEfunExit.onApplicationCreate(application);
        mEfunSetting.onApplicationCreate(application);
    }

    @Override
    public void efunBind(Activity activity, EfunBindEntity entity) {
        super.efunBind(activity, entity);
        // Binding runs the parent hook and then the login module's bind with the caller's entity.
        mEfunLogin.bind(activity, entity);
    }

    @Override
    public void efunCafeHome(Activity activity, EfunCafeEntity entity) {
        super.efunCafeHome(activity, entity);
        mEfunCafe.cafeHome(activity, entity);
    }

    @Override
    public void efunCommunity(Activity activity, EfunSocialEntity entity) {
        // The community entry is served by the login module and skips the parent hook.
        mEfunLogin.efunCommunity(activity, entity);
    }

    @Override
    public void efunCustomerService(Activity activity, EfunCustomerServiceEntity entity) {
        super.efunCustomerService(activity, entity);
        // Customer service runs the parent hook before the platform module. The FAQ variant below
        // goes to the platform module alone.
        mEfunPlatform.customerService(activity, entity);
    }

    @Override
    public void efunCustomerServiceFaq(Activity activity, EfunFaqEntity entity) {
        mEfunPlatform.customerServiceFaq(activity, entity);
    }

    @Override
    public void efunDebugMode(boolean isDebug) {
        super.efunDebugMode(isDebug);
        EfunLogUtil.efunDebugMode(isDebug);
    }

    @Override
    public void efunDestoryPlatform(Activity activity) {
        super.efunDestoryPlatform(activity);
        // This platform teardown is separate from onDestroy, which calls mEfunPlatform.onDestroy
        // and never destroyPlatform.
        mEfunPlatform.destroyPlatform(activity);
    }

    @Override
    public void efunExit(Activity activity, EfunGameExitListener efunGameExitListener) {
        super.efunExit(activity, efunGameExitListener);
        // The game's exit listener is passed unchanged to both the parent and the exit module.
        mEfunExit.efunExit(activity, efunGameExitListener);
    }

    @Override
    public void efunFetchMapMarkers(Activity activity, EfunMapEntity entity) {
        super.efunFetchMapMarkers(activity, entity);
        // Map marker fetches, location requests and map display all end in the same mEfunLbs
        // instance after the parent hook.
        mEfunLbs.efunFetchMapMarkers(activity, entity);
    }

    @Override
    public void efunForum(Activity activity, EfunFormEntity entity) {
        // No module takes part here. Forum, efunFuc, efunProtocol, efunRanking and the user
        // getters rely wholly on EfunSDKData.
        super.efunForum(activity, entity);
    }

    @Override
    public void efunFuc(Activity activity, EfunCallBack callBack, String... param) {
        super.efunFuc(activity, callBack, param);
    }

    @Override
    public void efunInvitation(Activity activity, EfunInvitationEntity entity) {
        super.efunInvitation(activity, entity);
        // Sending an invitation runs the parent hook, then the invite module's invite with the
        // same entity.
        mEfunInvite.invite(activity, entity);
    }

    @Override
    public void efunLoadAdvertising(Activity activity, EfunAdEntity entity) {
        // Loading ads skips the parent. efunShowAdvertising later works on the same mEfunAds
        // instance.
        mEfunAds.loadAds(activity, entity);
    }

    @Override
    public void efunLocationRequest(Activity activity, EfunMapEntity entity) {
        super.efunLocationRequest(activity, entity);
        mEfunLbs.efunLocationRequest(activity, entity);
    }

    @Override
    public void efunLogin(Activity activity, EfunLoginEntity entity) {
        super.efunLogin(activity, entity);
        // Account login goes to the login module after the parent hook. Role data is stored
        // separately, by efunRoleLogin.
        mEfunLogin.login(activity, entity);
    }

    @Override
    public void efunLogout(final Activity activity, EfunLogoutEntity entity) {
        super.efunLogout(activity, entity);
        // The parent and the login module are both called before the push module is told, so a
        // push failure can only happen after both have run.
        mEfunLogin.logout(activity, entity);
        // 推送
        checkEfunPush();
        // Any Exception or Error from push is caught and dropped without logging, so logout
        // returns normally even if the push module throws.
        try{
            mEfunPush.onLogout(activity);
        }catch (Exception | Error e){}
    }

    @Override
    public void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity) {
        super.efunMemberCenter(activity, entity);
        // The member center is opened by the login module after the parent hook. The read-state
        // query below skips the parent and passes the caller's listener straight through.
        mEfunLogin.efunMemberCenter(activity, entity);
    }

    @Override
    public void efunMessageReadState(Activity activity, MemberCenterListener listener) {
        mEfunLogin.efunMessageReadState(activity, listener);
    }

    @Override
    public void efunOpenWebPage(Activity activity, EfunWebPageEntity entity) {
        super.efunOpenWebPage(activity, entity);
        // The web page request goes to the web page module's openWebView after the parent hook.
        mEfunWebPage.openWebView(activity, entity);
    }

    @Override
    public void efunPay(Activity activity, EfunPayEntity entity) {
        super.efunPay(activity, entity);
        // A purchase runs the parent hook and then the pay module. efunShowPlatform separately
        // hands the pay module role data through setRoleInfo.
        mEfunPay.pay(activity, entity);
    }

    @Override
    public void efunPayProductsInfoWithIDs(final Activity activity, final EfunQueryProductDetailEntity entity) {
        // Product detail queries skip the parent and go to the pay module with the caller's
        // entity.
        mEfunPay.efunPayProductsInfoWithIDs(activity, entity);
    }

    @Override
    public void efunPerfReportTrace(Trace trace, String traceName) {
        // All three trace methods use the shared EfunPERFByCodeClz instance and skip the parent.
        // efunPerfStartTrace returns the Trace that efunPerfReportTrace and efunPerfStopTrace then
        // take.
        EfunPERFByCodeClz.getInstance().subResultType(trace, traceName);
    }

    @Override
    public Trace efunPerfStartTrace(String traceName) {
        return EfunPERFByCodeClz.getInstance().startPerformance(traceName);
    }

    @Override
    public void efunPerfStopTrace(Trace trace) {
        EfunPERFByCodeClz.getInstance().stopPerformance(trace);
    }

    @Override
    public void efunProtocol(Activity activity, EfunProtocolEntity entity) {
        super.efunProtocol(activity, entity);
    }

    @Override
    public void efunPushActiveGroup(Context context, EfunPushEntity efunPushEntity) {
        // Each public push entry point first makes sure the module exists. Unlike the push calls
        // made from lifecycle or role methods, these calls are not wrapped in try/catch, so an
        // exception from the push module reaches the caller.
        checkEfunPush();
        mEfunPush.efunPushActiveGroup(context, efunPushEntity);
    }

    @Override
    public void efunPushCancelLocal(Context context, EfunPushEntity efunPushEntity) {
        checkEfunPush();
        mEfunPush.efunPushCancelLocal(context, efunPushEntity);
    }

    @Override
    public boolean efunPushGlobalState(Context context) {
        checkEfunPush();
        // Both state queries return the push module's answer directly, and nothing is cached here.
        return mEfunPush.efunPushGlobalState(context);
    }

    @Override
    public boolean efunPushGuildState(Context context, EfunPushEntity efunPushEntity) {
        checkEfunPush();
        return mEfunPush.efunPushGuildState(context, efunPushEntity);
    }

    @Override
    public void efunPushScheduleLocal(Context context, EfunPushEntity efunPushEntity) {
        checkEfunPush();
        mEfunPush.efunPushScheduleLocal(context, efunPushEntity);
    }

    @Override
    public void efunPushTriggerGlobal(Context context, EfunPushEntity efunPushEntity) {
        checkEfunPush();
        mEfunPush.efunPushTriggerGlobal(context, efunPushEntity);
    }

    @Override
    public void efunPushTriggerGuild(Context context, EfunPushEntity efunPushEntity) {
        checkEfunPush();
        mEfunPush.efunPushTriggerGuild(context, efunPushEntity);
    }

    @Override
    public void efunRanking(Activity activity, EfunRankingEntity entity) {
        super.efunRanking(activity, entity);
    }

    @Override
    public void efunRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Permission results are handed to the permission module only through this method, with
        // the request code, permissions and grant results unchanged.
        mEfunPermission.requestPermissionResult(activity, requestCode, permissions, grantResults);
    }

    @Override
    public void efunRequestPermissions(Activity activity, EfunPermissionEntity entity) {
        // Permission requests skip the parent. The module was set up in initial.
        mEfunPermission.requestPermissions(activity, entity);
    }

    @Override
    public void efunRoleLogin(Activity activity, EfunRoleEntity entity) {
        // In test mode a diagnostic record is built and reported before the real work. It never
        // stops the call, so every step after this block runs even when the record says ERROR.
        if (LogUtil.isTestMode()){
            DetailModel model = new DetailModel();
            model.setKey("ROLE_LOGIN");
            model.setDescription("角色登录");
            // The record is ERROR unless the call is on the main thread and the Activity is
            // non-null. For example, a call from a worker thread named pool-2-thread-1 records
            // that name next to the main thread's name.
            if (Looper.myLooper() == Looper.getMainLooper() && activity!=null) {//activity上下文主线程
                if (entity == null) {
                    model.setResult("ERROR");
                    model.setResultInfo("角色登录接口参数集合EfunRoleEntity应不为空，否则缺失角色信息，影响角色信息的初始化和后续用到此信息的功能.");
                } else {
                    // All six role fields must be non-empty. If roleLevel is empty while the other
                    // five are set, the result is ERROR and the entity's toString is attached as
                    // the remark.
                    if (TextUtils.isEmpty(entity.getUserId()) || TextUtils.isEmpty(entity.getServerCode())
                            || TextUtils.isEmpty(entity.getServerName()) || TextUtils.isEmpty(entity.getRoleId())
                            || TextUtils.isEmpty(entity.getRoleName()) || TextUtils.isEmpty(entity.getRoleLevel())){
                        model.setResult("ERROR");
                        model.setResultInfo("角色登录接口应传入必须的参数，否则缺失角色信息，影响角色信息的初始化和后续用到此信息的功能.");
                        model.setRemarkJson(entity.toString());
                    }else {
                        // UNKNOWN marks a call whose arguments passed these checks. The outcome of
                        // the role login itself is not judged here.
                        model.setResult("UNKNOWN");
                        model.setRemarkJson(entity.toString());
                    }
                }
            }else {
                model.setResult("ERROR");
                model.setResultInfo("角色登录接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
            }

            LogUtil.report(model);
        }

        // After the parent hook, the user id and the server and role fields are stored in the
        // shared EfunDataCenter singleton.
        super.efunRoleLogin(activity, entity);
        EfunDataCenter.getInstance().setUserId(entity.getUserId());
        EfunDataCenter.getInstance().cacheRoleInfo(entity.getServerCode(), entity.getServerName(), entity.getRoleId(), entity.getRoleName(), entity.getRoleLevel());
        // 推送
        checkEfunPush();
        try{
            // Push receives only the user id, role id and server code, built through
            // BuildLoginRole. Its failures are swallowed, so the role event below is still
            // reported.
            mEfunPush.onLoginRole(activity, new EfunPushEntity.BuildLoginRole().setUserId(entity.getUserId()).setRoleId(entity.getRoleId()).setServerCode(entity.getServerCode()).build());
        }catch (Exception | Error e){}
        // 上报角色
        EfunEventMgr.roleEvent(activity, true);
    }

    @Override
    public void efunRoleLogout(Activity activity) {
        // Role logout takes no entity, so its diagnostic checks only the thread and the Activity.
        if (LogUtil.isTestMode()){
            DetailModel model = new DetailModel();
            model.setKey("ROLE_LOGOUT");
            model.setDescription("角色登出");
            if (Looper.myLooper() == Looper.getMainLooper() && activity!=null) {//activity上下文主线程
                model.setResult("UNKNOWN");
            }else {
                model.setResult("ERROR");
                model.setResultInfo("角色登出接口的上下文Activity应不为空，且应在主线程调用，主线程：" + Looper.getMainLooper().getThread().getName() + ", 当前线程：" + Thread.currentThread().getName());
            }
            LogUtil.report(model);
        }

        super.efunRoleLogout(activity);
        // Sends the role-exit event, the counterpart of roleEvent(activity, true) in
        // efunRoleLogin. Because onDestroy calls this method, destroying the Activity also sends
        // this event and, in test mode, reports a diagnostic record.
        EfunEventMgr.roleEvent(activity, false);
    }

    @Override
    public void efunSetLanguage(Activity activity, EfunLanguageEnum languageEnum) {
        if (LogUtil.isTestMode()){
            DetailModel model = new DetailModel();
            model.setKey("SET_LANGUAGE");
            model.setDescription("切换语言");
            // A null languageEnum is recorded as ERROR. Otherwise its toString is kept as the
            // remark, and the call goes ahead either way.
            if (languageEnum ==null){
                model.setResult("ERROR");
                model.setResultInfo("语言切换接口参数EfunLanguageEnum应不为空，否则无法切换成功");
            }else {
                model.setResult("UNKNOWN");
                model.setRemarkJson(languageEnum.toString());
            }
            LogUtil.report(model);
        }

        super.efunSetLanguage(activity, languageEnum);
        // The push module is told after the parent call, and any push failure is dropped.
        checkEfunPush();
        try{
            mEfunPush.onChangeLanguage(activity);
        }catch (Exception | Error e){}
    }

    @Override
    public void efunShare(Activity activity, EfunShareEntity entity) {
        super.efunShare(activity, entity);
        // Sharing runs the parent hook and then the share module. shouldShareWithType asks the
        // same instance and skips the parent.
        mEfunShare.share(activity, entity);
    }

    @Override
    public void efunShowAdvertising(Activity activity, EfunAdMobShowCallback callback) {
        mEfunAds.showAds(activity, callback);
    }

    @Override
    public void efunShowIapInduceView(Activity activity, EfunInduceEntity entity) {
        super.efunShowIapInduceView(activity, entity);
        // The induce view is shown by the induce module after the parent hook.
        mEfunInduce.efunShowIapInduceView(activity, entity);
    }

    @Override
    public void efunShowMap(Activity activity, EfunMapEntity entity) {
        super.efunShowMap(activity, entity);
        mEfunLbs.efunShowMap(activity, entity);
    }

    @Override
    public void efunShowPlatform(Activity activity, EfunPlatformEntity entity) {
        super.efunShowPlatform(activity, entity);
        // Showing the platform also passes its entity to the pay module's setRoleInfo, after
        // showPlatform has been called.
        mEfunPlatform.showPlatform(activity, entity);
        mEfunPay.setRoleInfo(activity, entity);
    }

    @Override
    public void efunSystemSetting(Activity activity, EfunSettingEntity entity) {
        super.efunSystemSetting(activity, entity);
        // System settings are handled by the login module, not by mEfunSetting, after the parent
        // hook.
        mEfunLogin.systemSetting(activity, entity);
    }

    @Override
    public void efunTrackEvent(Activity activity, EfunTrackingEventEntity entity) {
        super.efunTrackEvent(activity, entity);
        // Tracking events go through the parent hook and then the track module with the same
        // entity.
        mEfunTrack.trackingEvent(activity, entity);
    }

    @Override
    public void efunUnbindAccount(Activity activity, EfunUnbindAccountEntity entity) {
        super.efunUnbindAccount(activity, entity);
        // Account unbinding is handled by the login module's unBindAccount after the parent hook.
        mEfunLogin.unBindAccount(activity, entity);
    }

    @Override
    public void efunVideoService(Activity activity, EfunVideoServiceEntity entity) {
        // Video service skips the parent and goes to the platform module.
        mEfunPlatform.videoService(activity, entity);
    }

    @Override
    public void fetchInvitableFriends(Activity activity, EfunInvitationEntity entity) {
        super.fetchInvitableFriends(activity, entity);
        // Both friend fetches run the parent hook and then the invite module with the same entity.
        mEfunInvite.fetchInvitableFriends(activity, entity);
    }

    @Override
    public void fetchPlayingFriends(Activity activity, EfunInvitationEntity entity) {
        super.fetchPlayingFriends(activity, entity);
        mEfunInvite.fetchPlayingFriends(activity, entity);
    }

    @Override
    public EfunUser getEfunUser(Activity activity) {
        // The user comes from the parent alone, and no module is consulted. The async variant
        // below also stays with the parent.
        return super.getEfunUser(activity);
    }

    @Override
    public void getEfunUserAsync(Activity activity, EfunGetUserEntity entity) {
        super.getEfunUserAsync(activity, entity);
    }

    @Override
    public void getGameInhertitCode(Context context) {
        super.getGameInhertitCode(context);
        // The alias is generated only when context is an Activity. An application or service
        // context reaches the parent call above only.
        if (context instanceof Activity) {
            mEfunLogin.generateThirdAlias((Activity)context);
        }
    }

    @Override
    public void initial(Activity activity) {
        // The parent initializes first, then the modules. mEfunTrack comes right after mEfunAds
        // here, unlike its place in the other lists. Push is not initialized here, but permission
        // is.
        super.initial(activity);
        mEfunAds.init(activity);
        mEfunTrack.init(activity);
        mEfunAdsWall.init(activity);
        mEfunInvite.init(activity);
        mEfunLogin.init(activity);
        mEfunPay.init(activity);
        mEfunPlatform.init(activity);
        mEfunShare.init(activity);
        mEfunWebPage.init(activity);
        mEfunLbs.init(activity);
        mEfunInduce.init(activity);
        mEfunCafe.init(activity);
        mEfunAppComment.init(activity);
        mEfunExit.init(activity);
        mEfunSetting.init(activity);
        mEfunPermission.init(activity);
    }

    @Override
    public void inviteFriends(Activity activity, final EfunInvitationEntity entity) {
        super.inviteFriends(activity, entity);
        // Friend invitations, general or targeted, run the parent hook and then the matching
        // invite module method.
        mEfunInvite.inviteFriends(activity, entity);
    }

    @Override
    public void inviteTargetFriends(Activity activity, EfunInvitationEntity entity) {
        super.inviteTargetFriends(activity, entity);
        mEfunInvite.inviteTargetFriends(activity, entity);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Each result is offered to every listed module in turn, whatever its requestCode. No
        // filtering happens in this class.
        super.onActivityResult(activity, requestCode, resultCode, data);
        mEfunAds.onActivityResult(activity, requestCode, resultCode, data);
        mEfunAdsWall.onActivityResult(activity, requestCode, resultCode, data);
        mEfunPlatform.onActivityResult(activity, requestCode, resultCode, data);
        mEfunShare.onActivityResult(activity, requestCode, resultCode, data);
        mEfunInvite.onActivityResult(activity, requestCode, resultCode, data);
        mEfunPay.onActivityResult(activity, requestCode, resultCode, data);
        mEfunWebPage.onActivityResult(activity, requestCode, resultCode, data);
        mEfunTrack.onActivityResult(activity, requestCode, resultCode, data);
        mEfunLogin.onActivityResult(activity, requestCode, resultCode, data);
        mEfunLbs.onActivityResult(activity, requestCode, resultCode, data);
        mEfunAppComment.onActivityResult(activity, requestCode, resultCode, data);
        mEfunExit.onActivityResult(activity, requestCode, resultCode, data);
        mEfunSetting.onActivityResult(activity, requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        super.onCreate(activity, savedInstanceState);
        EfunLogUtil.logD("onCreate");
        // The UiEventCenter instance is subscribed to the default EventBus here, guarded by
        // isInit, and unsubscribed at the end of onDestroy.
        if (!UiEventCenter.isInit()) {
            EventBus.getDefault().register(UiEventCenter.getInstance(activity));
        }
        mEfunAds.onCreate(activity, savedInstanceState);
        mEfunAdsWall.onCreate(activity, savedInstanceState);
        mEfunPlatform.onCreate(activity, savedInstanceState);
        mEfunShare.onCreate(activity, savedInstanceState);
        mEfunInvite.onCreate(activity, savedInstanceState);
        mEfunPay.onCreate(activity, savedInstanceState);
        mEfunWebPage.onCreate(activity, savedInstanceState);
        mEfunTrack.onCreate(activity, savedInstanceState);
        mEfunLogin.onCreate(activity, savedInstanceState);
        mEfunAppComment.onCreate(activity, savedInstanceState);
        mEfunExit.onCreate(activity, savedInstanceState);
        mEfunSetting.onCreate(activity, savedInstanceState);
        // 推送
        checkEfunPush();
        try{
            mEfunPush.onCreate(activity, savedInstanceState);
        }catch (Exception | Error e){}
    }

    @Override
    public void onDestroy(Activity activity) {
        // Parent teardown runs first, then the role-exit report through efunRoleLogout, then the
        // modules. The EventBus unsubscription comes last, after every module's onDestroy.
        super.onDestroy(activity);
        // 上报角色登出
        efunRoleLogout(activity);
        mEfunAds.onDestroy(activity);
        mEfunAdsWall.onDestroy(activity);
        mEfunPlatform.onDestroy(activity);
        mEfunShare.onDestroy(activity);
        mEfunInvite.onDestroy(activity);
        mEfunPay.onDestroy(activity);
        mEfunWebPage.onDestroy(activity);
        mEfunTrack.onDestroy(activity);
        mEfunLogin.onDestroy(activity);
        mEfunAppComment.onDestroy(activity);
        mEfunExit.onDestroy(activity);
        mEfunSetting.onDestroy(activity);
        EventBus.getDefault().unregister(UiEventCenter.getInstance(activity));
    }

    @Override
    public void onNewIntent(Activity activity, Intent intent) {
        super.onNewIntent(activity, intent);
        // 推送
        checkEfunPush();
        // New intents go to the push module only, outside any try/catch.
        mEfunPush.onNewIntent(activity, intent);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        // Pause is the only Activity lifecycle callback that reaches mEfunCafe. Otherwise it uses
        // the same module order as the other callbacks.
        mEfunAds.onPause(activity);
        mEfunAdsWall.onPause(activity);
        mEfunPlatform.onPause(activity);
        mEfunShare.onPause(activity);
        mEfunInvite.onPause(activity);
        mEfunPay.onPause(activity);
        mEfunWebPage.onPause(activity);
        mEfunTrack.onPause(activity);
        mEfunLogin.onPause(activity);
        mEfunAppComment.onPause(activity);
        mEfunExit.onPause(activity);
        mEfunCafe.onPause(activity);
        mEfunSetting.onPause(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        // Restart, resume, start and stop each call the parent first, then the same modules in the
        // same order as onCreate and onDestroy, without push.
        mEfunAds.onRestart(activity);
        mEfunAdsWall.onRestart(activity);
        mEfunPlatform.onRestart(activity);
        mEfunShare.onRestart(activity);
        mEfunInvite.onRestart(activity);
        mEfunPay.onRestart(activity);
        mEfunWebPage.onRestart(activity);
        mEfunTrack.onRestart(activity);
        mEfunLogin.onRestart(activity);
        mEfunAppComment.onRestart(activity);
        mEfunExit.onRestart(activity);
        mEfunSetting.onRestart(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        mEfunAds.onResume(activity);
        mEfunAdsWall.onResume(activity);
        mEfunPlatform.onResume(activity);
        mEfunShare.onResume(activity);
        mEfunInvite.onResume(activity);
        mEfunPay.onResume(activity);
        mEfunWebPage.onResume(activity);
        mEfunTrack.onResume(activity);
        mEfunLogin.onResume(activity);
        mEfunAppComment.onResume(activity);
        mEfunExit.onResume(activity);
        mEfunSetting.onResume(activity);
    }

    @Override
    public void onStart(Activity activity) {
        super.onStart(activity);
        mEfunAds.onStart(activity);
        mEfunAdsWall.onStart(activity);
        mEfunPlatform.onStart(activity);
        mEfunShare.onStart(activity);
        mEfunInvite.onStart(activity);
        mEfunPay.onStart(activity);
        mEfunWebPage.onStart(activity);
        mEfunTrack.onStart(activity);
        mEfunLogin.onStart(activity);
        mEfunAppComment.onStart(activity);
        mEfunExit.onStart(activity);
        mEfunSetting.onStart(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        mEfunAds.onStop(activity);
        mEfunAdsWall.onStop(activity);
        mEfunPlatform.onStop(activity);
        mEfunShare.onStop(activity);
        mEfunInvite.onStop(activity);
        mEfunPay.onStop(activity);
        mEfunWebPage.onStop(activity);
        mEfunTrack.onStop(activity);
        mEfunLogin.onStop(activity);
        mEfunAppComment.onStop(activity);
        mEfunExit.onStop(activity);
        mEfunSetting.onStop(activity);
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType type) {
        // Returns the share module's answer directly and skips the parent.
        return mEfunShare.shouldShareWithType(activity, type);
    }

    @Override
    public void showCommentView(Activity activity, EfunAppCommentEntity entity) {
        super.showCommentView(activity, entity);
        // The comment view is shown by the app-comment module after the parent hook.
        mEfunAppComment.showCommentView(activity, entity);
    }

    @Override
    public void showGoogleGameAchievement(Activity activity) {
        // The Google game achievement, leaderboard and score calls below rely wholly on
        // EfunSDKData, and no module here takes part.
        super.showGoogleGameAchievement(activity);
    }

    @Override
    public void showGoogleGameAllLeaderboaders(Activity activity) {
        super.showGoogleGameAllLeaderboaders(activity);
    }

    @Override
    public void showGoogleGameLeaderboader(Activity activity, String leaderBoaderId) {
        super.showGoogleGameLeaderboader(activity, leaderBoaderId);
    }

    @Override
    public void submitGoogleGameScore(Activity activity, String leaderBoaderId, long score) {
        super.submitGoogleGameScore(activity, leaderBoaderId, score);
    }

    @Override
    public void unlockGoogleGameAchievementNoStep(Activity activity, String achievementId) {
        super.unlockGoogleGameAchievementNoStep(activity, achievementId);
    }

    @Override
    public void unlockGoogleGameAchievementYesStep(Activity activity, String achievementId) {
        super.unlockGoogleGameAchievementYesStep(activity, achievementId);
    }

}
