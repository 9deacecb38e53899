/*
 * Maps each EfunLoginFactory.LoginType to the fully qualified name of its implementation class in
 * the impl package, and EfunLoginFactory passes that name to its invoke call.
 */
package com.talnora.interfaces.feature.login;

import com.talnora.core.tools.EfunLogUtil;

public class LoginConfig {

    private static final String TAG = LoginConfig.class.getSimpleName();
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.login.impl.";

    private static final String CLASS_NAME_LOGIN_AE = CLASS_PACKAGE_NAME + "EfunLoginAE";
    private static final String CLASS_NAME_LOGIN_KR = CLASS_PACKAGE_NAME + "EfunLoginKR";
    private static final String CLASS_NAME_LOGIN_TW = CLASS_PACKAGE_NAME + "EfunLoginTW";
    private static final String CLASS_NAME_LOGIN_JP = CLASS_PACKAGE_NAME + "EfunLoginJP";
    private static final String CLASS_NAME_LOGIN_GB = CLASS_PACKAGE_NAME + "EfunLoginGB";

    /**
     * 通过type获取类名称
     *
     * @param type
     */
    public static String getLoginClassName(EfunLoginFactory.LoginType type) {
        // A null type means the market code matched none of the known values, so it is logged and
        // turned into a RuntimeException.
        if (type == null) {
            EfunLogUtil.logE(TAG + ":LoginType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (type) {
            case AE:
                return CLASS_NAME_LOGIN_AE;
            case KR:
                return CLASS_NAME_LOGIN_KR;
            // HT resolves to the EfunLoginTW class name, while each other type uses the class
            // named after itself.
            case HT:
                return CLASS_NAME_LOGIN_TW;
            case JP:
                return CLASS_NAME_LOGIN_JP;
            case GB:
                return CLASS_NAME_LOGIN_GB;
            // Reached only for an enum value that has no case here.
            default:
                throw new RuntimeException("配置有误！！");
        }
    }

}
