/*
 * Static lookup from EfunPlatformFactroy.PlatformType to the class name of the platform product
 * for that market, with five types mapped.
 */
package com.talnora.interfaces.feature.platform;

import com.talnora.core.tools.EfunLogUtil;

public class PlatformConfig {

    private static final String TAG = PlatformConfig.class.getSimpleName();
    /**
     * Each name below must equal the fully qualified name of a class in the impl package, or the
     * factory rejects it.
     */
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.platform.impl.";

    /**
     * The names are built once at class load by appending to CLASS_PACKAGE_NAME.
     */
    private static final String CLASS_NAME_PLATFORM_AE = CLASS_PACKAGE_NAME + "EfunPlatformAE";
    private static final String CLASS_NAME_PLATFORM_TW = CLASS_PACKAGE_NAME + "EfunPlatformTW";
    private static final String CLASS_NAME_PLATFORM_KR = CLASS_PACKAGE_NAME + "EfunPlatformKR";
    private static final String CLASS_NAME_PLATFORM_GB = CLASS_PACKAGE_NAME + "EfunPlatformGB";
    private static final String CLASS_NAME_PLATFORM_JP = CLASS_PACKAGE_NAME + "EfunPlatformJP";

    /**
     * 通过type获取类名称
     *
     * @param type
     */
    public static String getPlatformClassName(EfunPlatformFactroy.PlatformType type) {
        // A null type is logged before the exception is thrown, while a type with no case throws
        // without a log.
        if (type == null) {
            EfunLogUtil.logE(TAG + ":PlatformType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        // Example: KR returns CLASS_PACKAGE_NAME + "EfunPlatformKR". A new PlatformType constant
        // needs a case here, or it falls to the default and throws.
        switch (type) {
            case AE:
                return CLASS_NAME_PLATFORM_AE;
            case TW:
                return CLASS_NAME_PLATFORM_TW;
            case KR:
                return CLASS_NAME_PLATFORM_KR;
            case GB:
                return CLASS_NAME_PLATFORM_GB;
            case JP:
                return CLASS_NAME_PLATFORM_JP;
            default:
                throw new RuntimeException("配置有误！！");
        }
    }

}
