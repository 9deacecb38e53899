/*
 * Opens the announcement or ads wall page in EfunAdsWallActivity. openAdsWall picks the page from
 * the entity and skips it when EfunAdsWallActivity.isTodayNotShow reports it or no activity server
 * address is configured. Otherwise it builds the page url with game, user, role and language
 * parameters, and passes along the close callback and the window ratios.
 */
package com.talnora.interfaces.feature.adswall.impl;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.adswall.IEfunAdsWall;
import com.talnora.sdk.entrance.entity.EfunAdsWallEntity;
import com.talnora.web.ads.EfunAdsWallActivity;
import com.talnora.web.ads.inter.EfunAdsWeb;

import java.util.HashMap;

/**
 * 公告与广告墙（所有市场）：the page of the game's activity server, for the current game, user, role
 * and language, in a window of the entity's screen ratio.
 */
public class EfunAdsWallDefault extends EfunBaseProduct implements IEfunAdsWall {

    private static final String PAGE_ANNOUNCE = "announce";
    private static final String PAGE_ADS_WALL = "adswall";

    @Override
    public void openAdsWall(Activity activity, EfunAdsWallEntity entity) {
        // The web page products pass the announcement choice in callBeforeLogin.
        String page = entity.isCallBeforeLogin() ? PAGE_ANNOUNCE : PAGE_ADS_WALL;
        EfunAdsWeb.CloseCallBack closeCallBack = entity.getCloseCallBack();
        String domain = EfunResConfiguration.getActivityPreferredUrl(activity);
        // A skipped page still calls webViewClosed, so a caller waiting for the close event
        // carries on as if the page had been shown and closed.
        if (EfunAdsWallActivity.isTodayNotShow(activity, page) || TextUtils.isEmpty(domain)) {
            EfunLogUtil.logI(page + " is not shown");
            if (closeCallBack != null) {
                closeCallBack.webViewClosed();
            }
            return;
        }
        HashMap<String, String> params = new HashMap<>();
        params.put("gameCode", EfunResConfiguration.getGameCode(activity));
        params.put("userId", entity.getUserId());
        params.put("serverCode", entity.getServerCode());
        params.put("roleId", entity.getRoleId());
        params.put("roleName", entity.getRoleName());
        params.put("language", EfunResConfiguration.getSDKLanguage(activity));
        float[] ratio = entity.getScreenRatio();

        // The close callback is stored through a static setter before startActivity, so the new
        // page can reach it once it opens.
        EfunAdsWallActivity.setCloseCallBack(closeCallBack);
        Intent intent = new Intent(activity, EfunAdsWallActivity.class);
        intent.putExtra(EfunAdsWallActivity.EXTRA_PAGE, page);
        // No slash is inserted, so the configured address needs its own trailing one. For example,
        // an address ending in a slash plus "announce" gives
        // ".../announce.shtml?gameCode=...&userId=...".
        intent.putExtra(EfunAdsWallActivity.EXTRA_URL, domain + page + ".shtml?" + EfunStringUtil.map2strData(params));
        // Index 0 is the width ratio and index 1 the height ratio, so the entity's array must hold
        // at least two values.
        intent.putExtra(EfunAdsWallActivity.EXTRA_WIDTH_RATIO, ratio[0]);
        intent.putExtra(EfunAdsWallActivity.EXTRA_HEIGHT_RATIO, ratio[1]);
        activity.startActivity(intent);
    }
}
