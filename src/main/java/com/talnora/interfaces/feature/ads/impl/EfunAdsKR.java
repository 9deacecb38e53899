/*
 * Ads product for the KR market. init starts the EfunAdsPlatform S2S setup and the Facebook proxy.
 * The onCreate, onPause and onResume hooks first run the EfunBaseProduct behaviour, then log and
 * pass the same arguments to the shared EfunKrAdsUtils instance.
 */
package com.talnora.interfaces.feature.ads.impl;

import android.app.Activity;
import android.os.Bundle;

import com.talnora.admob.callback.EfunAdMobShowCallback;
import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.ads.IEfunAds;
import com.talnora.kr.adsutil.EfunKrAdsUtils;
import com.talnora.sdk.entrance.entity.EfunAdEntity;
import com.facebook.efun.EfunFacebookProxy;

public class EfunAdsKR extends EfunBaseProduct implements IEfunAds {
    @Override
    public void init(Activity activity) {
        EfunAdsPlatform.initEfunAdsS2S(activity);
        EfunFacebookProxy.init(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        // The base class handles each lifecycle event before the KR helper sees it, and onPause
        // and onResume keep the same order.
        super.onCreate(activity, savedInstanceState);
        EfunLogUtil.logI("efunkr ads onCreate");
        EfunKrAdsUtils.getInstance().onCreate(activity, savedInstanceState);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        EfunLogUtil.logI("efunkr ads onPause");
        EfunKrAdsUtils.getInstance().onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        EfunLogUtil.logI("efunkr ads onResume");
        EfunKrAdsUtils.getInstance().onResume(activity);
    }

    @Override
    public void loadAds(Activity activity, EfunAdEntity entity) {

    }

    @Override
    public void showAds(Activity activity, EfunAdMobShowCallback callBack) {

    }
}
