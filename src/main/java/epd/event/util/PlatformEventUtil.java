/*
 * Builds analytics events and sends them through EfunEvent. uploadEvent creates a page entity,
 * fillBaseEventInfo stamps it with game code, area code, device id, phone model and OS version,
 * and uploadPlatformEvent wraps it with user id, sign and server code before upload. Every session
 * value is read from the PlatformContext singleton at call time, so an event carries whatever that
 * context holds when it is sent.
 */
package epd.event.util;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.talnora.ads.bean.EfunEventEntity;
import com.talnora.ads.event.EfunEvent;
import com.talnora.core.tools.EfunLocalUtil;
import com.talnora.core.tools.GoogleAdUtil;

import epd.config.PlatformContext;
import epd.event.bean.BaseEventEntity;
import epd.event.bean.PageEventEntity;

import java.util.UUID;

/**
 * 功能:统一接口的数据埋点
 */
public class PlatformEventUtil {



    public static void fillBaseEventInfo(Context ctx, BaseEventEntity entity){
        String gameCode = PlatformContext.getInstance().getGameCode();
        String deviceId = getDeviceId(ctx);
        String platarea = getPlatArea();
        // The source field is fixed to "1" for every event built here; platarea may be an empty
        // string when the area is unknown.
        String from = "1";
        String phoneModel = Build.MODEL;
        String osVersion = Build.VERSION.RELEASE;
        entity.setBaseInfo(gameCode,platarea,from,deviceId,phoneModel,osVersion);
    }

    /**
     * 页面单独埋点
     * @param cxt
     * @param moduleId
     * @param <T>
     */
    public static <T> void  uploadPlatformEvent(Context cxt,  String moduleId,T entity){
        String userId = PlatformContext.getInstance().getUid();
        String token = PlatformContext.getInstance().getSign();
        String serverId = PlatformContext.getInstance().getServerCode();
        // The fourth constructor argument is passed as null; the entity is wrapped unchanged as
        // the payload.
        EfunEventEntity<T> eventEntity = new EfunEventEntity<>(userId,token,moduleId,null,serverId,entity);
        EfunEvent.uploadEvent(cxt,eventEntity);
    }

    /**
     * 初始化页面没有额外信息的埋点
     * @param context
     * @param moduleId
     */
    public static void uploadEvent(Context context,String moduleId){
        // A null or empty module id sends nothing, so callers that get null from
        // getModuleIdWithBundle skip the upload silently.
        if(!TextUtils.isEmpty(moduleId)){
            PageEventEntity entity = new PageEventEntity();
            fillBaseEventInfo(context,entity);
            // The trace id reuses the sign, which uploadPlatformEvent also sends as the token.
            entity.setTraceId(PlatformContext.getInstance().getSign());
            uploadPlatformEvent(context,moduleId,entity);
        }
    }
    /**
     * activity/fragment的模块标识，具备唯一性
     * @param fragment 如果该activity有多个fragment，则会出现同一个moudleId对应多个界面或者弹窗之类
     * @return
     */
    public static String getModuleIdWithBundle(Fragment fragment){
        Bundle bundle = fragment.getArguments();
        String moduleId = "";
        if(bundle!=null){
            // Bundle.get returns null when the key is absent, so the result is "" only when there
            // are no arguments at all; a non-String value under this key throws
            // ClassCastException.
            moduleId = (String) bundle.get("moduleId");
        }
        return moduleId;
    }

    /**
     * 确定数据统计区服
     * @return
     */
    public static String getPlatArea(){
        // Stays empty when the area is null, empty or not one of the listed codes, and that empty
        // value is then stored in every event's base info.
        String platArea = "";
        String area = PlatformContext.getInstance().getArea();
        if(!TextUtils.isEmpty(area)){
            switch (area){
                case "th":
                    platArea = "7";
                    break;
                case "vn":
                    platArea = "5";
                    break;
                case "evn":
                    platArea = "13";
                    break;
                case "id":
                    platArea = "4";
                    break;
                case "en":
                    platArea = "1";
                    break;
                case "ru":
                    platArea = "9";
                    break;
                case "de":
                    platArea = "10";
                    break;
                case "sa":
                    platArea = "12";
                    break;
                case "eth":
                    platArea = "6";
                    break;
                case "eid":
                    platArea = "3";
                    break;
                case "eu":
                    platArea = "8";
                    break;
                case "sea":
                    platArea = "2";
                    break;
                case "sqa":
                    platArea = "11";
                    break;
                case "csvn":
                    platArea = "14";
                default:
                    break;
            }

        }
        return platArea;
    }


    /**
     * 获取设备id
     * @return
     */
    public static String getDeviceId(Context ctx){
        //google advertising id
        String deviceId = GoogleAdUtil.getAdvertisingId(ctx);
        // Each source is tried only while the id is still empty, so the first non-empty value
        // wins.
        if(TextUtils.isEmpty(deviceId)){
            //android id
            deviceId = EfunLocalUtil.getLocalAndroidId(ctx);
        }
        if(TextUtils.isEmpty(deviceId)){
            //imei
            deviceId = EfunLocalUtil.getLocalImeiAddress(ctx);
        }
        if(TextUtils.isEmpty(deviceId)){
            //设备信息合成的id
            deviceId = getUniquePsuedoID();
        }
        return deviceId;
    }

    /**
     * The result has "35" followed by seven digits, each the length mod 10 of one Build field; a
     * BOARD of length 12 adds the digit 2.
     */
    public static String getUniquePsuedoID() {
        // Id built from the device build information; different devices
        // may end up with the same value.
        String m_szDevIDShort = "35" + (Build.BOARD.length() % 10)
                + (Build.BRAND.length() % 10) + (Build.CPU_ABI.length() % 10)
                + (Build.DEVICE.length() % 10) + (Build.MANUFACTURER.length() % 10)
                + (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10);
        String serial = null;
        try {
            // SERIAL is read through reflection, so any failure to read it is caught below instead
            // of stopping id creation.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception e) {
            // SERIAL not readable, fall back to a fixed value
            serial = "serial"; // some value
        }
        // Reached only after the exception; the fixed fallback string makes the UUID depend on the
        // build digits alone, so matching devices share it.
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

}
