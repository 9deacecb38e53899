// Plain stand-in for the MOL SEA Plus pay SDK's payment callback (see EfunMOLSEAPlusEntrance).
package com.talnora.pay.molseaplus.callback;

public class PaymentCompleteCallback {

    public interface PaymentCompleteListener {
        void onPaySuccess();

        void onPayFail();
    }
}
