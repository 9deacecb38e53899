/*
 * Lists three platform parameter kinds: platform id, platform type and client id.
 */
package com.zenvovo.platform.android.game.proxy.init;

public enum PlatformParamsType {
    PlatformID,
    PlatformType,
    ClientId
}
