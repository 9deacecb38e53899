/*
 * Maps an EfunAdsFactory.AdsType to the fully qualified name of the ads class to load, and every
 * name sits in the impl package. A null type is logged and then throws a RuntimeException, as does
 * any value that matches no case.
 */
package com.talnora.interfaces.feature.ads;

import com.talnora.core.tools.EfunLogUtil;

public class AdsConfig {
    private final static String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.ads.impl.";
    private static final String CLASS_NAME_DEFAULT = CLASS_PACKAGE_NAME + "EfunAdsDefault";
    private static final String CLASS_NAME_TW = CLASS_PACKAGE_NAME + "EfunAdsTW";
    private static final String CLASS_NAME_KR = CLASS_PACKAGE_NAME + "EfunAdsKR";

    private static final String TAG = AdsConfig.class.getSimpleName();

    public static String getAdsClassName(EfunAdsFactory.AdsType adsType) {
        if (null == adsType) {
            EfunLogUtil.logE(TAG + ":AdsWallType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (adsType) {
            case DEFAULT:
                return CLASS_NAME_DEFAULT;
            case TW:
                return CLASS_NAME_TW;
            case KR:
                return CLASS_NAME_KR;
            // JP has no class of its own and gets the EfunAdsDefault name, the same as DEFAULT.
            case JP:
                return CLASS_NAME_DEFAULT;
            default:
                throw new RuntimeException("配置有误！！");
        }
    }
}
