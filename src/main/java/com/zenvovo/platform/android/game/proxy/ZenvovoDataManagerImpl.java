/*
 * Turns game data events into Efun SDK calls. setDatas posts its work to the UI thread and
 * dispatches on the ZenvovoDataTypes value. Role creation and level-up become tracking events
 * named "createdRole" and "upgradeRole", built with the session user id, role and server info, and
 * a fixed extra bundle. Server role info becomes an efunRoleLogin call. Each handler reads the
 * same five keys from ParamsContainer: role_name, serverno, role_id, role_level and server_name. A
 * single shared instance is created through getInstance.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.os.Bundle;

import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunRoleEntity;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.zenvovo.platform.android.game.proxy.data.ZenvovoDataTypes;
import com.zenvovo.platform.android.game.proxy.data.IZenvovoDataManager;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;

public class ZenvovoDataManagerImpl implements IZenvovoDataManager {

    private String TAG = this.getClass().getSimpleName();
    private static ZenvovoDataManagerImpl instance;

    /**
     * Lazily creates the shared instance, re-checking under the class lock so concurrent first
     * calls build only one.
     */
    public static ZenvovoDataManagerImpl getInstance() {
        if (instance == null) {
            synchronized (ZenvovoDataManagerImpl.class) {
                if (instance == null) {
                    instance = new ZenvovoDataManagerImpl();
                }
            }
        }
        return instance;
    }

    /**
     * Sends a "createdRole" tracking event; it differs from roleLevelup only in the event name.
     */
    private void createRole(Activity activity, ParamsContainer params) {
        String roleName = params.getString("role_name");
        String serverno = params.getString("serverno");
        String roleid = params.getString("role_id");
        String roleLevel = params.getString("role_level");
        String serverName = params.getString("server_name");

        Bundle extraData = new Bundle();
        // Every tracking event carries this same fixed key and value pair as its extra data.
        extraData.putString("extraDataKey1", "extraDataValue1");

        // The user id is read from the session manager when the event is built, not when setDatas
        // was called.
        EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity.TrackingEventBuilder("createdRole")
                .setUserId(ZenvovoSessionManagerImpl.getInstance().userId)
                .setRoleInfo(roleid, roleName, roleLevel)
                .setServerInfo(serverno, serverName)
                .setExtraData(extraData)
                .build();
        EfunSDK.getInstance().efunTrackEvent(activity, trackingEventEntity);
    }

    /**
     * Reports the role entering the game through efunRoleLogin instead of a named tracking event.
     */
    private void startGameEvent(Activity activity, ParamsContainer params) {

        String roleName = params.getString("role_name");
        String serverno = params.getString("serverno");
        String roleid = params.getString("role_id");
        String roleLevel = params.getString("role_level");
        String serverName = params.getString("server_name");

        // The constructor is positional: user id, server number, server name, role id, role name,
        // role level.
        EfunRoleEntity roleEntity = new EfunRoleEntity(ZenvovoSessionManagerImpl.getInstance().userId, serverno, serverName, roleid, roleName, roleLevel);
        EfunSDK.getInstance().efunRoleLogin(activity, roleEntity);
    }

    /**
     * Sends an "upgradeRole" event with the level taken from the params at the time this runs.
     */
    private void roleLevelup(Activity activity, ParamsContainer params) {
        String roleName = params.getString("role_name");
        String serverno = params.getString("serverno");
        String roleid = params.getString("role_id");
        String roleLevel = params.getString("role_level");
        String serverName = params.getString("server_name");

        Bundle extraData = new Bundle();
        extraData.putString("extraDataKey1", "extraDataValue1");

        EfunTrackingEventEntity trackingEventEntity = new EfunTrackingEventEntity.TrackingEventBuilder("upgradeRole")
                .setUserId(ZenvovoSessionManagerImpl.getInstance().userId)
                .setRoleInfo(roleid, roleName, roleLevel)
                .setServerInfo(serverno, serverName)
                .setExtraData(extraData)
                .build();
        EfunSDK.getInstance().efunTrackEvent(activity, trackingEventEntity);
    }

    @Override
    public void setDatas(final Activity activity,
                         final ZenvovoDataTypes zenvovoDataTypes,
                         final ParamsContainer params) {
        // Work is posted to the UI thread, so setDatas returns at once and the params are read
        // only when the Runnable runs.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Enum constants are compared by identity; a null or unlisted type matches no
                // branch, and nothing is sent.
                if (ZenvovoDataTypes.DATA_CREATE_ROLE == zenvovoDataTypes) {
                    createRole(activity, params);
                } else if (ZenvovoDataTypes.DATA_ROLE_LEVELUP == zenvovoDataTypes) {
                    roleLevelup(activity, params);
                } else if (ZenvovoDataTypes.DATA_SERVER_ROLE_INFO == zenvovoDataTypes) {
                    startGameEvent(activity, params);
                }
            }
        });
    }
}
