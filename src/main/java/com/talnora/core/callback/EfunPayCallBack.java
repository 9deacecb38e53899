/*
 * Success and failure each deliver their details in a Bundle.
 */
package com.talnora.core.callback;

import android.os.Bundle;

/**
 * 支付结果回调
 */
public interface EfunPayCallBack extends EfunCallBack {

    void onPaySuccess(Bundle bundle);

    void onPayFailure(Bundle bundle);
}
