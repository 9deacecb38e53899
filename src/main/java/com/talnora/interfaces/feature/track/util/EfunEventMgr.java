/*
 * Builds a loginRole or logoutRole tracking event from the user, role and server fields cached in
 * EfunDataCenter, and sends it through EfunSDK's tracking entry.
 */
package com.talnora.interfaces.feature.track.util;

import android.app.Activity;

import com.talnora.interfaces.common.EfunDataCenter;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

/**
 * 角色登录、登出事件：以缓存的角色信息上报loginRole或logoutRole
 */
public class EfunEventMgr {

    /**
     * The cached values are read when this is called, so the event carries role data only if that
     * data was stored earlier.
     */
    public static void roleEvent(Activity activity, boolean isLogin) {
        EfunDataCenter data = EfunDataCenter.getInstance();
        EfunTrackingEventEntity entity = new EfunTrackingEventEntity.TrackingEventBuilder(isLogin ? "loginRole" : "logoutRole")
                .setUserId(data.getUserId())
                .setRoleInfo(data.getRoleId(), data.getRoleName(), data.getRoleLevel())
                .setServerInfo(data.getServerCode(), data.getServerName())
                .build();
        EfunSDK.getInstance().efunTrackEvent(activity, entity);
    }
}
