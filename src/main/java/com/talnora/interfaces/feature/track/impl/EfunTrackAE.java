/*
 * Reports an SDK tracking event to Adjust for this market. It first filters the event by channel
 * and config. It then turns the event's Bundle into string parameters, appends the event value to
 * the event name, adds whichever user and role fields are set, and passes the result to
 * EfunAdjustProxy.
 */
package com.talnora.interfaces.feature.track.impl;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.track.IEfunTrack;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

import java.util.HashMap;

/**
 * AE/GB市场的统计：事件连同角色信息和自定义参数上报Adjust
 */
public class EfunTrackAE extends EfunBaseProduct implements IEfunTrack {

    /**
     * An event that EfunTrack split into name and value (such as upgradeRole and l20) is looked
     * up in the Adjust config as "upgraderole_l20". The event goes to Adjust only when its
     * channel mask holds the Adjust bit and Adjust is configured.
     */
    @Override
    public void trackingEvent(Activity activity, EfunTrackingEventEntity entity) {
        // The event is dropped without notice if any of three guards fails: the Adjust bit is
        // clear in the mask, Adjust is off for this app, or the event name is empty.
        if ((entity.getTrackingChannel() & EfunTrackingEventEntity.TRACK_CHANNEL_ADJUST) == 0
                || !EfunConfigUtil.isAdjust(activity) || TextUtils.isEmpty(entity.getEvent())) {
            return;
        }
        String eventName = entity.getEvent();
        HashMap<String, String> params = new HashMap<>();
        Bundle bundle = entity.getBundle();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                // Each non-null value is turned into a string with toString, so numbers and
                // booleans arrive as text.
                Object value = bundle.get(key);
                if (value != null) {
                    params.put(key, value.toString());
                }
            }
            String value = bundle.getString(EfunTrackingEventEntity.TRACK_KEY_EVENT_VALUE);
            if (!TextUtils.isEmpty(value)) {
                eventName = eventName + "_" + value;
            }
            // The loop copied the name and value keys as well; they are removed here because they
            // now live in eventName.
            params.remove(EfunTrackingEventEntity.TRACK_KEY_EVENT_NAME);
            params.remove(EfunTrackingEventEntity.TRACK_KEY_EVENT_VALUE);
        }
        // These fields are written after the Bundle copy, so a non-empty field replaces a Bundle
        // entry with the same key, and an empty field leaves that entry as it is.
        putParam(params, "userId", entity.getUserId());
        putParam(params, "serverCode", entity.getServerCode());
        putParam(params, "roleId", entity.getRoleId());
        putParam(params, "roleName", entity.getRoleName());
        putParam(params, "roleLevel", entity.getRoleLevel());
        EfunAdjustProxy.getInstance().adjustEventTrackingWithParams(activity, eventName, params);
    }

    private void putParam(HashMap<String, String> params, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            params.put(key, value);
        }
    }
}
