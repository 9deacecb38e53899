/*
 * Three kinds of role data the game can report: role creation, level-up and server role info.
 */
package com.zenvovo.platform.android.game.proxy.data;

public enum ZenvovoDataTypes {
    DATA_CREATE_ROLE,
    DATA_ROLE_LEVELUP,
    DATA_SERVER_ROLE_INFO
}
