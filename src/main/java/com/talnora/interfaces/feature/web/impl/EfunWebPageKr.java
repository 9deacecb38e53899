/*
 * Opens web content for the KR market type and decides when to report completion through the
 * entity's callback, which is kept in a field. DEFAULT, OFFICIAL_WEBSITE and ACTIVITIES open a
 * Chrome Custom Tab and set mCustomTabsOpened; the callback's onFinish then waits until onResume
 * sees that flag. For OFFICIAL_WEBSITE and ACTIVITIES, the URL comes from the "application" switch
 * config, is read from its rawdata JSON, and gets login, game and role query parameters appended.
 * POP_WINDOW, ANNOUNCE, ADWALL and WEB_COMMENT report onFinish from the close listener of the
 * permission dialog, ads wall or comment view. Each early exit on missing data reports onFinish
 * straight away.
 */
package com.talnora.interfaces.feature.web.impl;

import android.app.Activity;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.adswall.EfunAdsWall;
import com.talnora.interfaces.feature.appcomment.EfunAppComment;
import com.talnora.interfaces.feature.web.IEfunWebPage;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.permission.popup.PermissionDialog;
import com.talnora.permission.popup.callback.EfunPermissionPopupCallback;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.bean.SwitchApplicationBean;
import com.talnora.platform.login.comm.bean.SwitchParameters;
import com.talnora.platform.login.comm.callback.OnEfunSwitchCallBack;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.platform.login.comm.utils.EfunSwitchHelper;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.callback.OnCommentViewListener;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 韩区web接口实现类
 * <p>
 * DEFAULT、officialWebsite和activity使用Chrome Custom Tabs来打开网页
 * officialWebsite / activity:
 * 1、调开关接口，获取对应的链接拼接参数然后打开，
 * 2、如果开关没有这个字段，则返回结束
 * <p>
 * announce：
 * 客户端本地打开，无需开关；
 * <p>
 * app comment:
 * 使用评论弹窗；
 */
public class EfunWebPageKr extends EfunBaseProduct implements IEfunWebPage {

    /**
     * Log tag shared by every log line in this class.
     */
    private static final String tag = EfunWebPageKr.class.getSimpleName();

    //标记是否打开了Chrome Custom Tabs，从中返回时要执行webviewCallback.onFinish
    private boolean mCustomTabsOpened = false;

    /**
     * Holds the callback from the most recent openWebView call, so onResume and the async
     * listeners can reach it. A second call replaces it, and any pending onFinish then goes to the
     * newer callback.
     */
    private EfunWebviewCallback webviewCallback;

    /**
     * Intentionally empty; calls have no effect.
     */
    @Override
    public void getUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity entity) {
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        // The flag is cleared before onFinish runs, so a later resume that does not follow a
        // custom tab reports nothing.
        if (mCustomTabsOpened) {
            //说明是从Chrome Custom Tabs返回的，就需要执行webviewCallback.onFinish
            EfunLogUtil.logI(tag, "从customtab中返回");
            mCustomTabsOpened = false;
            if (webviewCallback != null) {
                webviewCallback.onFinish();
            }
        }
    }

    @Override
    public void openWebView(Activity activity, final EfunWebPageEntity efunWebPageEntity) {
        // Stored before dispatch so that every branch and every listener reports to the same
        // callback.
        webviewCallback = efunWebPageEntity.getCallback();
        if (EfunWebPageEntity.EfunWebPageType.DEFAULT == efunWebPageEntity.getWebPageType()) {
            String activityurl = efunWebPageEntity.getWebUrl();
            // A null or empty URL ends the call right away with onFinish and opens no tab.
            if (TextUtils.isEmpty(activityurl)) {
                EfunLogUtil.logI(tag, "打开的url为空");
                if (webviewCallback != null) webviewCallback.onFinish();
                return;
            }
            // Set before launching, so the resume that follows the user's return from the tab
            // triggers onFinish.
            mCustomTabsOpened = true;
            EfunLogUtil.logI(tag, "打开的url = " + activityurl);
            EfunLogUtil.logI(tag, "mCustomTabsOpened = " + mCustomTabsOpened);
            // enableUrlBarHiding lets the Custom Tab hide its URL bar while the page scrolls.
            CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                    .enableUrlBarHiding()
                    .build();
            customTabsIntent.launchUrl(activity, Uri.parse(activityurl));
        } else if (EfunWebPageEntity.EfunWebPageType.POP_WINDOW ==efunWebPageEntity.getWebPageType()) {
            // This branch completes only when the permission dialog reports onFinish.
            PermissionDialog.popupPermissionDialog(activity, new EfunPermissionPopupCallback() {
                @Override
                public void onFinish() {
                    if (webviewCallback != null) webviewCallback.onFinish();
                }
            });
        } else if (EfunWebPageEntity.EfunWebPageType.OFFICIAL_WEBSITE ==efunWebPageEntity.getWebPageType()
                || EfunWebPageEntity.EfunWebPageType.ACTIVITIES == efunWebPageEntity.getWebPageType()) {
            // Requests the switch config under the type name "application"; all later work happens
            // inside switchCallBack.
            EfunSwitchHelper.switchInitByTypeNames(activity, "application", new OnEfunSwitchCallBack() {
                @Override
                public void switchCallBack(SwitchParameters switchParameters) {
                    SwitchApplicationBean bean = switchParameters.getSwitchApplicationBean();
                    // Missing bean, empty rawdata, missing JSON object and empty url each log and
                    // report onFinish instead of opening anything.
                    if (bean == null) {
                        EfunLogUtil.logI(tag, "application统一开关返回SwitchApplicationBean为空");
                        if (webviewCallback != null) webviewCallback.onFinish();
                        return;
                    }
                    String rawDate = bean.getRawdata();
                    if (TextUtils.isEmpty(rawDate)) {
                        EfunLogUtil.logI(tag, "SwitchApplicationBean返回rawdata为空");
                        if (webviewCallback != null) webviewCallback.onFinish();
                        return;
                    }
                    EfunLogUtil.logI(tag, "rawDate ： " + rawDate);
                    try {
                        JSONObject jsonObject = new JSONObject(rawDate);
                        String jsonKey;
                        // Maps the page type to its JSON key: OFFICIAL_WEBSITE reads
                        // "officialWebsite" and ACTIVITIES reads "activityUrl".
                        if(EfunWebPageEntity.EfunWebPageType.OFFICIAL_WEBSITE == efunWebPageEntity.getWebPageType()){
                            jsonKey = "officialWebsite";
                        } else if(EfunWebPageEntity.EfunWebPageType.ACTIVITIES == efunWebPageEntity.getWebPageType()){
                            jsonKey = "activityUrl";
                        } else{
                            EfunLogUtil.logI(tag, "没有找到OFFICIAL_WEBSITE或ACTIVITIES以外的配置");
                            // This return does not call onFinish, unlike the other early exits.
                            return;
                        }
                        // optJSONObject returns null when the key is absent or does not hold an
                        // object, and both cases end in onFinish.
                        JSONObject urlObject = jsonObject.optJSONObject(jsonKey);
                        if (urlObject == null) {
                            EfunLogUtil.logI(tag, jsonKey + "的JsonObject为空");
                            if (webviewCallback != null) webviewCallback.onFinish();
                            return;
                        }
                        // optString returns an empty string for a missing key, so the isEmpty
                        // check below catches it.
                        String url = urlObject.optString("url");
                        if (TextUtils.isEmpty(url)) {
                            EfunLogUtil.logI(tag, "url为空");
                            if (webviewCallback != null) webviewCallback.onFinish();
                            return;
                        }
                        String roleId = efunWebPageEntity.getRoleId();
                        String serverCode = efunWebPageEntity.getServerCode();
                        String gameCode = EfunResConfiguration.getGameCode(activity);
                        // The platform value is "qkr" when isViolation is true and "kr" otherwise.
                        final String platform = (EfunConfigUtil.isViolation(activity)) ? "qkr" : "kr";
                        // These start empty, so without a stored login result the parameters are
                        // still appended but with empty values.
                        String timestamp = "";
                        String sign = "";
                        String uid = "";
                        String loginRespone = EfunLoginHelper.fetchLoginReponse(activity);
                        LoginParameters parameters = EfunLoginHelper.paresLoginResult(loginRespone);
                        if (parameters != null) {
                            // Concatenating with an empty string turns the numeric timestamp and
                            // user id into text.
                            timestamp = parameters.getTimestamp() + "";
                            sign = parameters.getSign();
                            uid = parameters.getUserId() + "";
                        }
                        // Each parameter is appended with '&', so the configured url must already
                        // carry a query string. For example, a url ending "?a=1" with no login
                        // result becomes
                        // "?a=1&platform=kr&fromType=sdk&uid=&sign=&timestamp=&gameCode=…&serverCode=…&roleid=…".
                        String finalurl = url
                                + "&platform=" + platform
                                + "&fromType=sdk"
                                + "&uid=" + uid
                                + "&sign=" + sign
                                + "&timestamp=" + timestamp
                        + "&gameCode=" + gameCode
                        + "&serverCode=" + serverCode
                        + "&roleid=" + roleId;
                        //onFinish在从Chrome Custom Tabs返回后(onResume)才执行
                        mCustomTabsOpened = true;
                        // The sign value is replaced with "***" in the logged copy only; the
                        // launched URL keeps the real sign.
                        EfunLogUtil.logI(tag, "拼接后url = " + finalurl.replace("&sign=" + sign, "&sign=***"));
                        EfunLogUtil.logI(tag, "mCustomTabsOpened = " + mCustomTabsOpened);
                        CustomTabsIntent customTabsIntent = new CustomTabsIntent.Builder()
                                .enableUrlBarHiding()
                                .build();
                        customTabsIntent.launchUrl(activity, Uri.parse(finalurl));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (webviewCallback != null) webviewCallback.onFinish();
                    }
                }
            });
        } else if (EfunWebPageEntity.EfunWebPageType.ANNOUNCE == efunWebPageEntity.getWebPageType()) {
            boolean isAnnounceUI = true;
            // The screen ratio array must hold at least two values, since index 0 and index 1 are
            // both read.
            float[] transAnnounceRatios = efunWebPageEntity.getScreenRatio();
            EfunAdsWallEntity adsWallDefaultA = EfunAdsWallEntity.getAdsWallDefault(isAnnounceUI, transAnnounceRatios[0], transAnnounceRatios[1], new EfunAdsWeb.CloseCallBack() {
                @Override
                public void webViewClosed() {
                    if (webviewCallback != null) webviewCallback.onFinish();
                }
            });
            EfunAdsWall efunAdsWallTypeA = new EfunAdsWall();
            efunAdsWallTypeA.openAdsWall(activity, adsWallDefaultA);
        } else if (EfunWebPageEntity.EfunWebPageType.ADWALL == efunWebPageEntity.getWebPageType()) {
            // false picks the non-announce UI for the ads wall; otherwise this branch matches
            // ANNOUNCE.
            boolean isNotAnnounceUI = false;
            float[] adsWallRatios = efunWebPageEntity.getScreenRatio();
            EfunAdsWallEntity adsWallDefaultB = EfunAdsWallEntity.getAdsWallDefault(isNotAnnounceUI, adsWallRatios[0], adsWallRatios[1], new EfunAdsWeb.CloseCallBack() {
                @Override
                public void webViewClosed() {
                    if (webviewCallback != null) webviewCallback.onFinish();
                }
            });
            EfunAdsWall efunAdsWallTypeB = new EfunAdsWall();
            efunAdsWallTypeB.openAdsWall(activity, adsWallDefaultB);
        } else if (EfunWebPageEntity.EfunWebPageType.WEB_COMMENT == efunWebPageEntity.getWebPageType()) {
            String roleId = efunWebPageEntity.getRoleId();
            String roleName = efunWebPageEntity.getRoleName();
            String serverName = efunWebPageEntity.getServerCode();
            String roleLv = efunWebPageEntity.getRoleLevel();
            // Only the role fields go into the comment entity here; no customized key or value is
            // set.
            EfunAppCommentEntity efunAppCommentEntity = new EfunAppCommentEntity(roleId, roleName, serverName, roleLv);
            efunAppCommentEntity.setOnCommentViewListener(new OnCommentViewListener() {
                @Override
                public void onClose() {
                    if (webviewCallback != null) webviewCallback.onFinish();
                }
            });
            // A type that matches no branch falls through without opening anything or calling
            // onFinish.
            new EfunAppComment().showCommentView(activity, efunAppCommentEntity);
        }
    }
}
