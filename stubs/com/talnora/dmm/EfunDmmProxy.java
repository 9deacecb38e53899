// Plain stand-in for the DMM pay SDK (Japan), which is not served here. No DMM store is reachable:
// the order check answers query_failed and DmmBillingActivity answers unpaid.
package com.talnora.dmm;

import android.app.Activity;
import android.util.Log;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.dmm.callback.CheckPayCallback;

public class EfunDmmProxy {

    private static EfunDmmProxy instance;

    private EfunPayCallBack efunPayCallback;

    public static EfunDmmProxy getInstance() {
        if (instance == null) {
            instance = new EfunDmmProxy();
        }
        return instance;
    }

    public void checkDmmOrder(Activity activity, CheckPayCallback callback) {
        Log.i("EfunDmmProxy", "checkDmmOrder: DMM is not available");
        callback.checkResult(CheckPayCallback.CheckPayResult.query_failed);
    }

    public EfunPayCallBack getEfunPayCallback() {
        return efunPayCallback;
    }

    public void setEfunPayCallback(EfunPayCallBack efunPayCallback) {
        this.efunPayCallback = efunPayCallback;
    }

    public void onDestroy() {
        efunPayCallback = null;
    }
}
