/*
 * Builds the ads object for the app's market. create resolves the market code into an AdsType,
 * AdsConfig turns that type into a class name, and the inherited invoke instantiates the class.
 * The type is resolved once and kept in mAdsType for later calls, and a result that is not an
 * IEfunAds ends in a RuntimeException.
 */
package com.talnora.interfaces.feature.ads;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

public class EfunAdsFactory extends BaseFactory {
    private static EfunAdsFactory instance;

    private AdsType mAdsType;

    public enum AdsType {
        DEFAULT,
        KR,
        TW,
        JP
    }

    public EfunAdsFactory() {

    }

    public static EfunAdsFactory getInstance() {
        if (instance == null) {
            instance = new EfunAdsFactory();
        }
        return instance;
    }

    private void initAdsType(Context context) {
        // The market config is read only while no type is set, so the first resolved type stays
        // for the factory's lifetime.
        if (mAdsType == null) {
            String marketCode = EfunConfigUtil.getMarketCodeConfig(context);
            // 未列出的市场不设置类型
            switch (marketCode) {
                case "AE":
                    mAdsType = AdsType.DEFAULT;
                    break;
                case "GB":
                    mAdsType = AdsType.DEFAULT;
                    break;
                case "KR":
                    mAdsType = AdsType.KR;
                    break;
                case "HT":
                    mAdsType = AdsType.TW;
                    break;
                case "JP":
                    mAdsType = AdsType.JP;
                    break;
            }
        }

    }

    public IEfunAds create(Activity activity) {
        //初始化类型
        initAdsType(activity);
        // For an unlisted market mAdsType is still null here, so AdsConfig logs the problem and
        // throws.
        String className = AdsConfig.getAdsClassName(mAdsType);
        Object object = invoke(className);
        if (!(object instanceof IEfunAds)) {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
        return (IEfunAds) object;
    }

}
