/*
 * Maps an EfunAdsWallFactory.AdsWallType to the fully qualified name of the ads-wall class to
 * load. Each of the four listed types, DEFUALT, KR, JP and GB, returns the EfunAdsWallDefault
 * name. A null type is logged and then throws a RuntimeException.
 */
package com.talnora.interfaces.feature.adswall;

import com.talnora.core.tools.EfunLogUtil;

public class AdsWallConfig {
    private final static String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.adswall.impl.";
    private static final String CLASS_NAME_DEFAULT = CLASS_PACKAGE_NAME + "EfunAdsWallDefault";
    private static final String CLASS_NAME_KR = CLASS_PACKAGE_NAME + "EfunAdsWallKR";
    private static final String CLASS_NAME_GB = CLASS_PACKAGE_NAME + "EfunAdsWallGB";
    private static final String CLASS_NAME_JP = CLASS_PACKAGE_NAME + "EfunAdsWallJP";

    private static final String TAG = AdsWallConfig.class.getSimpleName();

    public static String getAdsWallClassName(EfunAdsWallFactory.AdsWallType adsWallType) {
        if (null == adsWallType) {
            EfunLogUtil.logE(TAG + ":AdsWallType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (adsWallType) {
            case DEFUALT:
                return CLASS_NAME_DEFAULT;
            case KR:
                return CLASS_NAME_DEFAULT;
            case JP:
                return CLASS_NAME_DEFAULT;
            case GB:
                return CLASS_NAME_DEFAULT;
        }
        // Reached only by a type that none of the four cases matches, and it ends in the same
        // RuntimeException.
        throw new RuntimeException("配置有误！！");
    }
}
