/*
 * Maps an AppCommentType to the fully qualified name of its product class in the impl package.
 * Only DEFAULT is mapped. A null type is logged and then throws RuntimeException, as does any
 * other type.
 */
package com.talnora.interfaces.feature.appcomment;

import com.talnora.core.tools.EfunLogUtil;

public class AppCommentConfig {
    /**
     * Ends with a dot so that a simple class name can be appended.
     */
    private final static String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.appcomment.impl.";
    private static final String CLASS_NAME_DEFAULT = CLASS_PACKAGE_NAME + "EfunAppCommentDefault";

    private static final String TAG = AppCommentConfig.class.getSimpleName();

    /**
     * 通过type获取类名称
     */
    public static String getAppCommentClassName(EfunAppCommentFactory.AppCommentType appCommentType) {
        if (null == appCommentType) {
            EfunLogUtil.logE(TAG + ":AppCommentType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (appCommentType) {
            case DEFAULT:
                return CLASS_NAME_DEFAULT;
            default:
                throw new RuntimeException("配置有误！！");
        }
    }
}
