/*
 * Contract for a market tracking product: an Activity-bound setup call, then one call per reported
 * event.
 */
package com.talnora.interfaces.feature.track;

import android.app.Activity;

import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

/**
 * 统计功能接口
 */
public interface IEfunTrack {

    void init(Activity activity);

    void trackingEvent(Activity activity, EfunTrackingEventEntity entity);
}
