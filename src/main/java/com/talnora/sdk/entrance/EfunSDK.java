/*
 * Games reach the SDK through one shared object that getInstance creates as an EfunSDKImpl on
 * first use and returns on every later call. Besides Activity lifecycle hooks and feature calls
 * that take a context and a parameter entity, it declares abstract calls that the concrete class
 * must provide, such as the Google Play order and promo checks, push, permission, advertising,
 * performance-trace and video calls. getEfunUser reads whatever login reply EfunLoginHelper last
 * stored; EfunBaseCmd saves one there only when its code is 1000. efunSetLanguage edits the locale
 * of two shared Resources objects, so later text loaded through them follows it too.
 */
package com.talnora.sdk.entrance;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;

import com.google.firebase.perf.metrics.Trace;
import com.talnora.admob.callback.EfunAdMobShowCallback;
import com.talnora.core.callback.EfunCallBack;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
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
import com.talnora.sdk.entrance.impl.EfunSDKImpl;
import com.talnora.tc.entity.EfunMapEntity;

import java.util.Locale;

/**
 * SDK入口。游戏通过getInstance()取得实现（EfunSDKImpl）并调用各接口。
 * Most entry points are empty here: EfunSDKData adds the reporting and EfunSDKImpl reaches the
 * feature modules. The base itself keeps the language and reads the logged-in user.
 */
public abstract class EfunSDK {

    /**
     * Holds the shared instance; only getInstance writes it.
     */
    private static EfunSDK instance;

    /**
     * Synchronized so two threads calling at once cannot each create an EfunSDKImpl; whichever
     * call runs first fixes the object that every later call returns.
     */
    public static synchronized EfunSDK getInstance() {
        if (instance == null) {
            instance = new EfunSDKImpl();
        }
        return instance;
    }

    /**
     * Application-level hooks take a plain Context instead of an Activity; both are empty here.
     */
    public void attachBaseContext(Context base) {
    }

    public void efunApplicationOnCreate(Context application) {
    }

    /**
     * initial and the lifecycle hooks down to onActivityResult have empty bodies, so a subclass
     * that does not override one ignores that call.
     */
    public void initial(Activity activity) {
    }

    public void onCreate(Activity activity, Bundle savedInstanceState) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }

    /**
     * requestCode, resultCode and data are not examined by this base.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /**
     * From here to efunRoleLogout every feature call is empty: a call that reaches this base
     * version returns at once and never fires any callback it was given.
     */
    public void authorizeLogin(Activity activity, EfunInvitationEntity entity) {
    }

    public void efunBind(Activity activity, EfunBindEntity entity) {
    }

    public void efunCafeHome(Activity activity, EfunCafeEntity entity) {
    }

    public void efunCustomerService(Activity activity, EfunCustomerServiceEntity entity) {
    }

    /**
     * Takes only a flag, with no context or entity.
     */
    public void efunDebugMode(boolean isDebug) {
    }

    public void efunDestoryPlatform(Activity activity) {
    }

    /**
     * The listener is passed directly rather than inside an entity, and this base never calls it.
     */
    public void efunExit(Activity activity, EfunGameExitListener efunGameExitListener) {
    }

    public void efunFetchMapMarkers(Activity activity, EfunMapEntity entity) {
    }

    public void efunForum(Activity activity, EfunFormEntity entity) {
    }

    /**
     * param is varargs, so it may arrive empty; this base ignores it and callBack alike.
     */
    public void efunFuc(Activity activity, EfunCallBack callBack, String... param) {
    }

    public void efunInvitation(Activity activity, EfunInvitationEntity entity) {
    }

    public void efunLocationRequest(Activity activity, EfunMapEntity entity) {
    }

    public void efunLogin(Activity activity, EfunLoginEntity entity) {
    }

    public void efunLogout(Activity activity, EfunLogoutEntity entity) {
    }

    public void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity) {
    }

    public void efunOpenWebPage(Activity activity, EfunWebPageEntity entity) {
    }

    public void efunPay(Activity activity, EfunPayEntity entity) {
    }

    public void efunProtocol(Activity activity, EfunProtocolEntity entity) {
    }

    public void efunRanking(Activity activity, EfunRankingEntity entity) {
    }

    public void efunRoleLogin(Activity activity, EfunRoleEntity entity) {
    }

    /**
     * Unlike efunRoleLogin, this takes no entity.
     */
    public void efunRoleLogout(Activity activity) {
    }

    /**
     * Keeps the language (the constant's name, such as zh_HK) as the SDK language of the screens
     * and requests, and switches the locale of the app's resources to it, which the push
     * language follows. A null language changes nothing.
     */
    public void efunSetLanguage(Activity activity, EfunLanguageEnum languageEnum) {
        if (languageEnum == null) {
            return;
        }
        EfunResConfiguration.setSDKLanguage(activity, languageEnum.name());
        // Each constant has exactly one underscore, so codes always has two parts: en_US gives
        // {"en", "US"}.
        String[] codes = languageEnum.name().split("_");
        // codes[0] is the language and codes[1] the country, so th_TH gives Locale("th", "TH").
        Locale locale = new Locale(codes[0], codes[1]);
        // The activity's Resources and the application's can be separate objects, so both get the
        // locale; otherwise text loaded through the other would stay in the old language.
        for (Resources resources : new Resources[]{activity.getResources(), activity.getApplicationContext().getResources()}) {
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            // The current display metrics are passed back unchanged, so only the locale differs.
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    /**
     * The calls from here to unlockGoogleGameAchievementYesStep are empty too and likewise never
     * answer the callbacks held by their entities.
     */
    public void efunShare(Activity activity, EfunShareEntity entity) {
    }

    public void efunShowIapInduceView(Activity activity, EfunInduceEntity entity) {
    }

    public void efunShowMap(Activity activity, EfunMapEntity entity) {
    }

    public void efunShowPlatform(Activity activity, EfunPlatformEntity entity) {
    }

    public void efunSystemSetting(Activity activity, EfunSettingEntity entity) {
    }

    public void efunTrackEvent(Activity activity, EfunTrackingEventEntity entity) {
    }

    public void efunUnbindAccount(Activity activity, EfunUnbindAccountEntity entity) {
    }

    public void fetchInvitableFriends(Activity activity, EfunInvitationEntity entity) {
    }

    public void fetchPlayingFriends(Activity activity, EfunInvitationEntity entity) {
    }

    public void getEfunUserAsync(Activity activity, EfunGetUserEntity entity) {
    }

    public void getGameInhertitCode(Context context) {
    }

    public void inviteFriends(Activity activity, EfunInvitationEntity entity) {
    }

    public void inviteTargetFriends(Activity activity, EfunInvitationEntity entity) {
    }

    public void showCommentView(Activity activity, EfunAppCommentEntity entity) {
    }

    /**
     * Google Play Games calls take plain ids and scores instead of entities.
     */
    public void showGoogleGameAchievement(Activity activity) {
    }

    public void showGoogleGameAllLeaderboaders(Activity activity) {
    }

    public void showGoogleGameLeaderboader(Activity activity, String leaderBoaderId) {
    }

    public void submitGoogleGameScore(Activity activity, String leaderBoaderId, long score) {
    }

    public void unlockGoogleGameAchievementNoStep(Activity activity, String achievementId) {
    }

    public void unlockGoogleGameAchievementYesStep(Activity activity, String achievementId) {
    }

    /**
     * The user of the saved login response, or null before any login.
     */
    public EfunUser getEfunUser(Activity activity) {
        // The saved reply is read and parsed on every call with nothing cached, so a newly stored
        // login is seen at once.
        LoginParameters parameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
        // Null here means nothing was saved ("") or the saved text did not parse as JSON.
        if (parameters == null) {
            return null;
        }
        // userId and timestamp become text by concatenation with "", so a userId of 12345 gives
        // "12345"; sign is passed as it is.
        return new EfunUser(parameters.getUserId() + "", parameters.getSign(), parameters.getTimestamp() + "");
    }

    /**
     * Answers false for every shareType, null included, unless a subclass overrides it.
     */
    public boolean shouldShareWithType(Activity activity, EfunShareType shareType) {
        return false;
    }

    /**
     * These abstract methods have no default, so every concrete subclass, the EfunSDKImpl from
     * getInstance included, must implement each one.
     */
    public abstract void checkGooglePayOrderPurchase(Activity activity, EfunCheckPayOrdersEntity entity);

    /**
     * Promo check and consume both carry a PromoType inside the entity, which also holds its own
     * result callback type.
     */
    public abstract void checkGooglePromoPurchase(Activity activity, EfunCheckPromoOrdersEntity entity);

    public abstract void consumeGooglePromoPurchase(Activity activity, EfunConsumePromoOrdersEntity entity);

    public abstract void efunCommunity(Activity activity, EfunSocialEntity entity);

    public abstract void efunCustomerServiceFaq(Activity activity, EfunFaqEntity entity);

    public abstract void efunLoadAdvertising(Activity activity, EfunAdEntity entity);

    public abstract void efunMessageReadState(Activity activity, MemberCenterListener listener);

    public abstract void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity);

    /**
     * efunPerfStartTrace returns a Firebase Performance Trace, the type that efunPerfReportTrace
     * and efunPerfStopTrace take as an argument.
     */
    public abstract void efunPerfReportTrace(Trace trace, String traceName);

    public abstract Trace efunPerfStartTrace(String traceName);

    public abstract void efunPerfStopTrace(Trace trace);

    /**
     * Push calls take a Context rather than an Activity; the two state queries return a boolean
     * and the rest return nothing.
     */
    public abstract void efunPushActiveGroup(Context context, EfunPushEntity efunPushEntity);

    public abstract void efunPushCancelLocal(Context context, EfunPushEntity efunPushEntity);

    public abstract boolean efunPushGlobalState(Context context);

    public abstract boolean efunPushGuildState(Context context, EfunPushEntity efunPushEntity);

    public abstract void efunPushScheduleLocal(Context context, EfunPushEntity efunPushEntity);

    public abstract void efunPushTriggerGlobal(Context context, EfunPushEntity efunPushEntity);

    public abstract void efunPushTriggerGuild(Context context, EfunPushEntity efunPushEntity);

    /**
     * permissions and grantResults line up index by index, as in Android's
     * onRequestPermissionsResult.
     */
    public abstract void efunRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);

    public abstract void efunRequestPermissions(Activity activity, EfunPermissionEntity entity);

    public abstract void efunShowAdvertising(Activity activity, EfunAdMobShowCallback callback);

    public abstract void efunVideoService(Activity activity, EfunVideoServiceEntity entity);
}
