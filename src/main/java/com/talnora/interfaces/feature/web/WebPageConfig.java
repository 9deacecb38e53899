/*
 * Resolves a WebType to the full name of its web page product class in the impl package. DEFAULT
 * and KR each map to a class; null or any other type ends in a RuntimeException.
 */
package com.talnora.interfaces.feature.web;

import com.talnora.core.tools.EfunLogUtil;

public class WebPageConfig {
    private final static String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.web.impl.";
    private static final String CLASS_NAME_DEFAULT = CLASS_PACKAGE_NAME + "EfunWebPageDefault";
    private static final String CLASS_NAME_KR = CLASS_PACKAGE_NAME + "EfunWebPageKr";

    private static final String TAG = WebPageConfig.class.getSimpleName();

    /**
     * 通过type获取类名称
     */
    public static String getWebClassName(EfunWebPageFactory.WebType webType) {
        // A null type is logged with the tag first, so the log shows that the WebType was never
        // set.
        if (null == webType) {
            EfunLogUtil.logE(TAG + ":WebType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (webType) {
            case DEFAULT:
                return CLASS_NAME_DEFAULT;
            case KR:
                return CLASS_NAME_KR;
            default:
                throw new RuntimeException("配置有误！！");
        }
    }
}
