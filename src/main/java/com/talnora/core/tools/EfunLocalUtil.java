/*
 * Collects device and app details: version, a persistent device UUID, IMEI, Wi-Fi MAC, Android ID,
 * model, OS version, locale and VPN state. The lookups that can fail, such as package info, IMEI
 * and MAC, catch errors and return an empty string. The UUID is kept in Efun.db. Below Android 10,
 * with storage write permission, it is also mirrored in a file on external storage, and a value
 * found there is reused when the preferences are empty.
 */
package com.talnora.core.tools;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.talnora.core.db.EfunDatabase;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;
import java.util.UUID;

/**
 * 本机与设备信息
 */
public class EfunLocalUtil {

    private static final String DB = "Efun.db";
    private static final String KEY_UUID = "efun_uuid";
    /**
     * Relative to the external storage root, so the file sits inside an efun folder.
     */
    private static final String UUID_FILE = "efun" + File.separator + ".efun_uuid";

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getVersionCode(Context context) {
        try {
            // versionCode is an int, returned as text so a failure can use the same empty string
            // as getVersionName.
            return String.valueOf(context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 是否把设备 uuid 保存在应用私有空间（Android 10 起不能写共享存储，否则需要存储权限保存在 sd 卡）
     */
    public static boolean isPrivateUUID(Context context) {
        // Q is API level 29, Android 10.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    /**
     * 设备 uuid：第一次使用时生成并保存，之后不变
     */
    public static synchronized String getEfunUUid(Context context) {
        // The class lock stops two threads from each generating a different UUID when nothing is
        // saved yet. Lookup order is Efun.db first, then the external file, then a new random
        // UUID.
        String uuid = EfunDatabase.getSimpleString(context, DB, KEY_UUID);
        File file = null;
        if (!isPrivateUUID(context) && PermissionUtil.hasSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            file = new File(Environment.getExternalStorageDirectory(), UUID_FILE);
            // The file is read only when the preferences are empty, for example after app data was
            // cleared but the shared file remained, so the earlier UUID comes back.
            if (uuid.length() == 0 && file.exists()) {
                uuid = readFile(file);
            }
        }
        if (uuid.length() == 0) {
            uuid = UUID.randomUUID().toString();
        }
        // Saved on every call, so a UUID recovered from the file is copied back into the
        // preferences.
        EfunDatabase.saveSimpleInfo(context, DB, KEY_UUID, uuid);
        // An existing file is never overwritten, so it keeps the first UUID written to it.
        if (file != null && !file.exists()) {
            writeFile(file, uuid);
        }
        return uuid;
    }

    private static String readFile(File file) {
        try (FileInputStream in = new FileInputStream(file)) {
            // The buffer is sized to the file length; only the len bytes actually read are
            // decoded, and surrounding whitespace is trimmed.
            byte[] data = new byte[(int) file.length()];
            int len = in.read(data);
            return len <= 0 ? "" : new String(data, 0, len, "UTF-8").trim();
        } catch (Exception e) {
            return "";
        }
    }

    private static void writeFile(File file, String text) {
        // Creates the efun directory first, because FileOutputStream fails when the parent
        // directory is missing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            EfunLogUtil.logE("save uuid error", e);
        }
    }

    /**
     * @return imei，没有权限或取不到时为空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getLocalImeiAddress(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId needs phone-state permission; a SecurityException thrown without it is
            // caught and gives an empty string.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * @return wifi mac，取不到时为空串
     */
    @SuppressLint("HardwareIds")
    public static String getLocalMacAddress(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            String mac = wifi == null ? null : wifi.getConnectionInfo().getMacAddress();
            return mac == null ? "" : mac;
        } catch (Exception e) {
            return "";
        }
    }

    @SuppressLint("HardwareIds")
    public static String getLocalAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return androidId == null ? "" : androidId;
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getOsCountry() {
        return Locale.getDefault().getCountry();
    }

    /**
     * @return 如 zh_TW
     */
    public static String getOsLanguageAndRegion() {
        // Joins language and country with an underscore, so zh and TW give zh_TW; with no country
        // the result ends in an underscore, such as en_.
        return Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry();
    }

    /**
     * 是否有已开启的 vpn 网络接口（tun/ppp）
     */
    public static boolean isUseVpn() {
        try {
            // Only interfaces that are up and named from tun or ppp count; any error, including a
            // null interface list, is logged and the result is false.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (ni.isUp() && (ni.getName().startsWith("tun") || ni.getName().startsWith("ppp"))) {
                    return true;
                }
            }
        } catch (Exception e) {
            EfunLogUtil.logE("isUseVpn error", e);
        }
        return false;
    }
}
