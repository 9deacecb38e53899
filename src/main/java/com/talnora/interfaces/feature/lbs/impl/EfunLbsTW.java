/*
 * Handles the location-based-services product by storing the location callback taken from a map
 * request and answering it from onActivityResult. A request code of 3775 ends the pending location
 * request, and 3790 notifies the map callback when one is present.
 */
package com.talnora.interfaces.feature.lbs.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.lbs.IEfunLbs;
import com.talnora.tc.callback.EfunLocationRequestCallback;
import com.talnora.tc.callback.EfunMapCallback;
import com.talnora.tc.entity.EfunMapEntity;

public class EfunLbsTW extends EfunBaseProduct implements IEfunLbs {

    private static final String SDK_TAG = EfunLbsTW.class.getSimpleName();

    /**
     * Set only by efunLocationRequest and read in onActivityResult. A result that arrives before
     * any request finds it null and is ignored.
     */
    private EfunLocationRequestCallback locationRequestCallback;

    private EfunMapCallback mapCallback;

    @Override
    public void efunShowMap(Activity activity, EfunMapEntity mapEntity) {
    }

    @Override
    public void efunFetchMapMarkers(Activity activity, EfunMapEntity mapEntity) {
        mapEntity.getMarkerCallback();
    }

    @Override
    public void efunLocationRequest(Activity activity, EfunMapEntity mapEntity) {
        locationRequestCallback = mapEntity.getLocationRequestCallback();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);

        // 定位请求结果
        if (requestCode == 3775) {
            // Any result code other than RESULT_OK, including a cancelled activity, is reported
            // through onFailed.
            if (resultCode == Activity.RESULT_OK) {
                if (locationRequestCallback != null) {
                    locationRequestCallback.onSuccess();
                }
            } else {
                if (locationRequestCallback != null) {
                    locationRequestCallback.onFailed();
                }
            }
        }

        // 地图界面关闭
        if (requestCode == 3790){
            if (mapCallback!=null){
                mapCallback.onMapClosed();
            }
        }


    }

}
