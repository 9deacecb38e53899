/*
 * Two invitation channels; declaration order gives EFUN_INVITE_FACEBOOK ordinal 0.
 */
package com.talnora.sdk.entrance.constant;

/**
 * 邀请类型
 */
public enum EfunInvitationType {
    EFUN_INVITE_FACEBOOK,
    EFUN_INVITE_VK
}
