// Plain stand-in for the MOL SEA Plus pay SDK (Thai SMS and card payments), which is not served
// here. No MOL service is reachable, so every payment answers unpaid through onPayFail.
package com.talnora.pay.molseaplus;

import android.app.Activity;
import android.util.Log;

import com.talnora.pay.molseaplus.callback.PaymentCompleteCallback;
import com.talnora.pay.molseaplus.utils.Constant;

public class EfunMOLSEAPlusEntrance {

    private static final String TAG = "EfunMOLSEAPlusEntrance";

    private static EfunMOLSEAPlusEntrance instance;

    public static EfunMOLSEAPlusEntrance getInstance() {
        if (instance == null) {
            instance = new EfunMOLSEAPlusEntrance();
        }
        return instance;
    }

    public void payBySMS(Activity activity, String userId, String roleId, String payMoney, String serverCode, String roleLevel,
            String remark, PaymentCompleteCallback.PaymentCompleteListener listener) {
        Log.i(TAG, "payBySMS " + payMoney + ": MOL is not available, unpaid");
        listener.onPayFail();
    }

    public void payByCard(Activity activity, Constant.PayType payType, String userId, String roleId, String serverCode,
            String roleLevel, String remark, PaymentCompleteCallback.PaymentCompleteListener listener) {
        Log.i(TAG, "payByCard " + payType + ": MOL is not available, unpaid");
        listener.onPayFail();
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
