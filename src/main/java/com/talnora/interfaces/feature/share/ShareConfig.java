/*
 * Static lookup used by EfunShareFactory.create, in which seven share types have a case and each
 * maps to its own class.
 */
package com.talnora.interfaces.feature.share;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.sdk.entrance.constant.EfunShareType;

/**
 * Maps a share type to the fully qualified name of its product class.
 */
public class ShareConfig {

    private static final String TAG = ShareConfig.class.getSimpleName();

    // 各分享产品类的全路径名
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.share.impl.";
    /**
     * Each constant is CLASS_PACKAGE_NAME plus a class name, built once at class load. A new share
     * product needs both a constant here and a case below.
     */
    private static final String CLASS_NAME_FACEBOOK = CLASS_PACKAGE_NAME + "EfunShareFacebook";
    private static final String CLASS_NAME_INSTAGRAM = CLASS_PACKAGE_NAME + "EfunShareInstagram";
    private static final String CLASS_NAME_KAKAO = CLASS_PACKAGE_NAME + "EfunShareKakao";
    private static final String CLASS_NAME_MESSENGER = CLASS_PACKAGE_NAME + "EfunShareMessenger";
    private static final String CLASS_NAME_VK = CLASS_PACKAGE_NAME + "EfunShareVK";
    private static final String CLASS_NAME_WECHAT = CLASS_PACKAGE_NAME + "EfunShareWechat";
    private static final String CLASS_NAME_WHATSAPP = CLASS_PACKAGE_NAME + "EfunShareWhatsApp";

    public static String getShareClassName(EfunShareType shareType) {
        // A null type is logged and then thrown as a RuntimeException, so the factory never
        // receives null from here.
        if (null == shareType) {
            EfunLogUtil.logE(TAG + ":ShareType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        // Example: EFUN_SHARE_VK returns CLASS_PACKAGE_NAME + "EfunShareVK". A share type with no
        // case reaches default and throws without logging.
        switch (shareType) {
            case EFUN_SHARE_FACEBOOK:
                return CLASS_NAME_FACEBOOK;
            case EFUN_SHARE_INSTAGRAM:
                return CLASS_NAME_INSTAGRAM;
            case EFUN_SHARE_KAKAO:
                return CLASS_NAME_KAKAO;
            case EFUN_SHARE_MESSENGER:
                return CLASS_NAME_MESSENGER;
            case EFUN_SHARE_VK:
                return CLASS_NAME_VK;
            case EFUN_SHARE_WECHAT:
                return CLASS_NAME_WECHAT;
            case EFUN_SHARE_WHATSAPP:
                return CLASS_NAME_WHATSAPP;
            default:
                throw new RuntimeException("配置有误！！");
        }
    }
}
