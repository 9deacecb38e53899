package com.talnora.interfaces.feature.ads.impl;

import android.app.Activity;

import com.talnora.admob.callback.EfunAdMobShowCallback;
import com.talnora.ads.call.EfunAdsPlatform;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.ads.IEfunAds;
import com.talnora.sdk.entrance.entity.EfunAdEntity;
import com.facebook.efun.EfunFacebookProxy;

/**
 * Ads product of the AE, GB and JP markets: init sets up EfunAdsPlatform S2S and
 * EfunFacebookProxy, as the KR product does, without the KR ad utilities.
 */
public class EfunAdsDefault extends EfunBaseProduct implements IEfunAds {
    @Override
    public void init(Activity activity) {
        EfunAdsPlatform.initEfunAdsS2S(activity);
        EfunFacebookProxy.init(activity);
    }

    @Override
    public void loadAds(Activity activity, EfunAdEntity entity) {

    }

    @Override
    public void showAds(Activity activity, EfunAdMobShowCallback callBack) {

    }
}
