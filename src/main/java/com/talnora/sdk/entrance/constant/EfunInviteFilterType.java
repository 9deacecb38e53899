/*
 * Three invite filters; declaration order gives AppNonUsers ordinal 0.
 */
package com.talnora.sdk.entrance.constant;

/**
 * 邀请好友的过滤方式
 */
public enum EfunInviteFilterType {
    AppNonUsers,
    AppUsers,
    None
}
