/*
 * Opens web content according to the entity's page type. DEFAULT starts the WebClient activity
 * with the URL. WEB_COMMENT shows the app comment view. ANNOUNCE and ADWALL open the ads wall with
 * the entity's screen ratios. In the comment, announce and ad wall branches, closing the view
 * calls the entity's callback onFinish when a callback is set. Any other type, and
 * getUrlWidthSwitch, do nothing.
 */
package com.talnora.interfaces.feature.web.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.adswall.EfunAdsWall;
import com.talnora.interfaces.feature.appcomment.EfunAppComment;
import com.talnora.interfaces.feature.web.IEfunWebPage;
import com.talnora.os.sdk.google.WebClient;
import com.talnora.sdk.callback.EfunWebviewCallback;
import com.talnora.sdk.callback.OnCommentViewListener;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;
import com.talnora.sdk.entrance.entity.EfunGetURLBySwitchEntity;
import com.talnora.sdk.entrance.entity.EfunWebPageEntity;
import com.talnora.web.ads.inter.EfunAdsWeb;

public class EfunWebPageDefault extends EfunBaseProduct implements IEfunWebPage {

    @Override
    public void openWebView(Activity activity, final EfunWebPageEntity efunWebPageEntity) {
        final EfunWebviewCallback webviewCallback = efunWebPageEntity.getCallback();
        EfunWebPageEntity.EfunWebPageType type = efunWebPageEntity.getWebPageType();
        // Switching on a null page type throws NullPointerException.
        switch (type) {
            case DEFAULT:
                // The callback reaches WebClient through its static setter, while the URL travels
                // in the Intent under the "activityUrl" extra.
                WebClient.setCallback(webviewCallback);
                EfunLogUtil.logD("webUrl:" + efunWebPageEntity.getWebUrl());
                WebClient.setCallback(webviewCallback);
                Intent url = new Intent(activity, WebClient.class);
                url.putExtra("activityUrl", efunWebPageEntity.getWebUrl());
                activity.startActivity(url);
                break;
            case WEB_COMMENT:
                String roleId = efunWebPageEntity.getRoleId();
                String roleName = efunWebPageEntity.getRoleName();
                String serverName = efunWebPageEntity.getServerCode();
                String roleLv = efunWebPageEntity.getRoleLevel();
                String key = efunWebPageEntity.getCustomizedKey();
                String data = efunWebPageEntity.getCustomizedValue();
                EfunAppCommentEntity efunAppCommentEntity = new EfunAppCommentEntity(roleId, roleName, serverName, roleLv);
                // The customized key and value are attached to the comment entity along with the
                // role fields.
                efunAppCommentEntity.setCustomizeds(key, data);
                // The comment view's close event is the only point where this branch reports
                // onFinish.
                efunAppCommentEntity.setOnCommentViewListener(new OnCommentViewListener() {
                    @Override
                    public void onClose() {
                        if(webviewCallback != null){
                            webviewCallback.onFinish();
                        }
                    }
                });
                new EfunAppComment().showCommentView(activity, efunAppCommentEntity);
                break;
            case ANNOUNCE:
                boolean isAnnounceUI = true;
                // getScreenRatio must hold at least two values, because index 0 and index 1 are
                // both read; a shorter array throws ArrayIndexOutOfBoundsException.
                float[] transAnnounceRatios = efunWebPageEntity.getScreenRatio();
                EfunAdsWallEntity adsWallDefaultA = EfunAdsWallEntity.getAdsWallDefault(isAnnounceUI, transAnnounceRatios[0], transAnnounceRatios[1], new EfunAdsWeb.CloseCallBack() {
                    @Override
                    public void webViewClosed() {
                        if(webviewCallback != null){
                            webviewCallback.onFinish();
                        }
                    }
                });
                EfunAdsWall efunAdsWallTypeA = new EfunAdsWall();
                efunAdsWallTypeA.openAdsWall(activity, adsWallDefaultA);
                break;
            case ADWALL:
                // false builds the same ads wall entity as the ANNOUNCE branch, but with the
                // non-announce UI.
                boolean isNotAnnounceUI = false;
                float[] adsWallRatios = efunWebPageEntity.getScreenRatio();
                EfunAdsWallEntity adsWallDefaultB = EfunAdsWallEntity.getAdsWallDefault(isNotAnnounceUI, adsWallRatios[0], adsWallRatios[1], new EfunAdsWeb.CloseCallBack() {
                    @Override
                    public void webViewClosed() {
                        if(webviewCallback != null){
                            webviewCallback.onFinish();
                        }
                    }
                });
                EfunAdsWall efunAdsWallTypeB = new EfunAdsWall();
                efunAdsWallTypeB.openAdsWall(activity, adsWallDefaultB);
                break;
            // Types such as POP_WINDOW, OFFICIAL_WEBSITE and ACTIVITIES land here, so nothing
            // opens and onFinish is never called.
            default:
                break;
        }
    }

    /**
     * Intentionally empty; calls have no effect.
     */
    @Override
    public void getUrlWidthSwitch(Activity activity, EfunGetURLBySwitchEntity entity) {

    }
}
