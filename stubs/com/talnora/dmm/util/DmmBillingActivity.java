// Plain stand-in for the DMM pay SDK's billing screen (see EfunDmmProxy). No DMM store is
// reachable, so it answers unpaid to the pay callback and closes.
package com.talnora.dmm.util;

import android.app.Activity;
import android.os.Bundle;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.dmm.EfunDmmProxy;
import com.talnora.dmm.bean.EfunDmmOrderBean;

public class DmmBillingActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EfunDmmOrderBean orderBean = (EfunDmmOrderBean) getIntent().getSerializableExtra("dmmOrderInfo");
        EfunPayCallBack callBack = EfunDmmProxy.getInstance().getEfunPayCallback();
        if (callBack != null) {
            Bundle bundle = new Bundle();
            bundle.putString("productId", orderBean.getProductId());
            callBack.onPayFailure(bundle);
        }
        finish();
    }
}
