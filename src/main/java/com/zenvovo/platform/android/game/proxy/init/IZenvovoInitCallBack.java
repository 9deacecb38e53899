/*
 * Reports how an initialization ended: success, or failure with a text message.
 */
package com.zenvovo.platform.android.game.proxy.init;

public interface IZenvovoInitCallBack {
    void onInitSuccess();

    void onInitFailure(String msg);
}
