/*
 * Receives the result of one payment: success with product code, bill number and callback info;
 * failure; cancellation; or the pay page being closed.
 */
package com.zenvovo.platform.android.game.proxy.pay;

public interface IZenvovoPayCallBack {
    void onSuccess(String productCode, String billNo, String callbackInfo);

    void onFail(String reservedParam);

    void onCancel(String reservedParam);

    void onClosePayPage(String productCode, String mUserID, String mToken);
}
