/*
 * A callback with a single string parameter, used for both success and failure.
 */
package com.zenvovo.platform.android.game.proxy.pay;

public interface IZenvovoPayListCallBack {
    void onSuccess(String param);

    void onFail(String param);
}
