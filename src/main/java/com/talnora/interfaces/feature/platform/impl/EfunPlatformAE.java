/*
 * Connects the AE platform to PlatformManager. Activity lifecycle callbacks become resume,
 * pause-and-stop and destroy calls. showPlatform, customerService and videoService each build a
 * map of role, game, login and region values and pass it to a different PlatformManager entry
 * point. Login values come from static fields on EfunLoginPlatform, read when each call is made.
 * FAQ is a no-op for this platform.
 */
package com.talnora.interfaces.feature.platform.impl;

import android.app.Activity;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.platform.IEfunPlatform;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.sdk.entrance.entity.EfunCustomerServiceEntity;
import com.talnora.sdk.entrance.entity.EfunFaqEntity;
import com.talnora.sdk.entrance.entity.EfunPlatformEntity;
import com.talnora.sdk.entrance.entity.EfunVideoServiceEntity;

import epd.entrance.PlatformManager;

import java.util.HashMap;
import java.util.Map;

public class EfunPlatformAE extends EfunBaseProduct implements IEfunPlatform {

    @Override
    public void onResume(Activity activity) {
        resumePlatform(activity);
    }

    @Override
    public void onPause(Activity activity) {
        // Pause and stop both call pauseAndStop, while resume and restart both call resume.
        hidePlatform(activity);
    }

    @Override
    public void onStop(Activity activity) {
        hidePlatform(activity);
    }

    @Override
    public void onRestart(Activity activity) {
        resumePlatform(activity);
    }

    @Override
    public void resumePlatform(Activity activity) {
        PlatformManager.getInstance().resume(activity);
    }

    @Override
    public void hidePlatform(Activity activity) {
        PlatformManager.getInstance().pauseAndStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        destroyPlatform(activity);
    }

    @Override
    public void destroyPlatform(Activity activity) {
        PlatformManager.getInstance().destory(activity);
    }

    @Override
    public void showPlatform(Activity activity, EfunPlatformEntity efunPlatformEntity) {
        // Here the channel comes from EfunConfigUtil. The other two entry points read the
        // efunChannelPayForm string resource instead.
        String channelCode = EfunConfigUtil.getChannelPayFrom(activity);
        // Passes the login uid and role name to EfunLoginPlatform before the map is built and the
        // platform starts.
        EfunLoginPlatform.getInstance().setShowRoldeParams(activity, EfunLoginPlatform.plat_uid, efunPlatformEntity.getRoleName());
        String area = EfunResourceUtil.findStringByName(activity, "Efun_Platform_Region");
        HashMap<String, Object> map = new HashMap<>();
        // creditId and roleId both take the role id.
        map.put("creditId", efunPlatformEntity.getRoleId());
        map.put("efunLevel", efunPlatformEntity.getRoleLevel());
        map.put("gameCode", EfunResConfiguration.getGameCode(activity));
        map.put("language", EfunResConfiguration.getSDKLanguage(activity));
        map.put("payFrom", channelCode);
        map.put("remark", efunPlatformEntity.getRemark());
        map.put("roleId", efunPlatformEntity.getRoleId());
        map.put("serverCode", efunPlatformEntity.getServerCode());
        // sign, timestamp and loginType are static fields read at this moment, so the map carries
        // whatever values they hold when the method runs.
        map.put("sign", EfunLoginPlatform.plat_sign);
        map.put("timestamp", EfunLoginPlatform.plat_timeStamp);
        map.put("uid", efunPlatformEntity.getUserId());
        map.put("appKey", EfunResConfiguration.getAppKey(activity));
        map.put("loginType", EfunLoginPlatform.plat_loginType);
        map.put("platformType", EfunResConfiguration.getAppPlatform(activity));
        map.put("area", area);
        // isRight and iconLocationScal are sent only by showPlatform, giving 17 keys against the
        // 15 used by the other two entry points.
        map.put("isRight", efunPlatformEntity.isShowOnRightSide());
        map.put("iconLocationScal", efunPlatformEntity.getIconLocationScale());
        PlatformManager.getInstance().startPlatform(activity, map);
    }

    @Override
    public void customerService(Activity activity, EfunCustomerServiceEntity efunCustomerServiceEntity) {
        String channelCode = EfunResourceUtil.findStringByName(activity, "efunChannelPayForm");
        // An empty or missing resource falls back to the channel code efun.
        if (TextUtils.isEmpty(channelCode)) {
            channelCode = "efun";
        }

        EfunLoginPlatform.getInstance().setShowRoldeParams(activity, EfunLoginPlatform.plat_uid, efunCustomerServiceEntity.getRoleName());
        String area = EfunResourceUtil.findStringByName(activity, "Efun_Platform_Region");
        HashMap<String, Object> map = new HashMap<>();
        map.put("creditId", efunCustomerServiceEntity.getRoleId());
        map.put("efunLevel", efunCustomerServiceEntity.getRoleLevel());
        map.put("gameCode", EfunResConfiguration.getGameCode(activity));
        map.put("language", EfunResConfiguration.getSDKLanguage(activity));
        map.put("payFrom", channelCode);
        map.put("remark", efunCustomerServiceEntity.getRemark());
        map.put("roleId", efunCustomerServiceEntity.getRoleId());
        map.put("serverCode", efunCustomerServiceEntity.getServerCode());
        map.put("sign", EfunLoginPlatform.plat_sign);
        map.put("timestamp", EfunLoginPlatform.plat_timeStamp);
        map.put("uid", efunCustomerServiceEntity.getUserId());
        map.put("appKey", EfunResConfiguration.getAppKey(activity));
        map.put("loginType", EfunLoginPlatform.plat_loginType);
        map.put("platformType", EfunResConfiguration.getAppPlatform(activity));
        map.put("area", area);
        // Sends the same 15 keys as videoService. Only the PlatformManager method differs.
        PlatformManager.getInstance().openCsFunction(activity, map);
    }

    @Override
    public void videoService(Activity activity, EfunVideoServiceEntity efunPlatformEntity) {
        String channelCode = EfunResourceUtil.findStringByName(activity, "efunChannelPayForm");
        if (TextUtils.isEmpty(channelCode)) {
            channelCode = "efun";
        }
        EfunLoginPlatform.getInstance().setShowRoldeParams(activity, EfunLoginPlatform.plat_uid, efunPlatformEntity.getRoleName());
        String area = EfunResourceUtil.findStringByName(activity, "Efun_Platform_Region");
        HashMap<String, Object> map = new HashMap<>();
        map.put("creditId", efunPlatformEntity.getRoleId());
        map.put("efunLevel", efunPlatformEntity.getRoleLevel());
        map.put("gameCode", EfunResConfiguration.getGameCode(activity));
        map.put("language", EfunResConfiguration.getSDKLanguage(activity));
        map.put("payFrom", channelCode);
        map.put("remark", efunPlatformEntity.getRemark());
        map.put("roleId", efunPlatformEntity.getRoleId());
        map.put("serverCode", efunPlatformEntity.getServerCode());
        map.put("sign", EfunLoginPlatform.plat_sign);
        map.put("timestamp", EfunLoginPlatform.plat_timeStamp);
        map.put("uid", efunPlatformEntity.getUserId());
        map.put("appKey", EfunResConfiguration.getAppKey(activity));
        map.put("loginType", EfunLoginPlatform.plat_loginType);
        map.put("platformType", EfunResConfiguration.getAppPlatform(activity));
        map.put("area", area);
        PlatformManager.getInstance().openVideoFunction(activity, map);
    }

    @Override
    public void customerServiceFaq(Activity activity, EfunFaqEntity efunFaqEntity) {
        // AE Platform not support faq
    }
}
