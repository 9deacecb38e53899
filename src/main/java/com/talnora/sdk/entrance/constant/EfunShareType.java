/*
 * Seven share targets; EfunSDK.shouldShareWithType takes one and answers false in this base.
 */
package com.talnora.sdk.entrance.constant;

/**
 * 分享类型
 */
public enum EfunShareType {
    EFUN_SHARE_FACEBOOK,
    EFUN_SHARE_INSTAGRAM,
    EFUN_SHARE_KAKAO,
    EFUN_SHARE_MESSENGER,
    EFUN_SHARE_VK,
    EFUN_SHARE_WECHAT,
    EFUN_SHARE_WHATSAPP
}
