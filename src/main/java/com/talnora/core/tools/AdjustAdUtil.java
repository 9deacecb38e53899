/*
 * Reads the adid through reflection so this code runs without the Adjust library present; a
 * missing class, any other reflection failure or a null id gives an empty string.
 */
package com.talnora.core.tools;

/**
 * Adjust 设备标识（adid）；游戏没有集成 Adjust 或还没有取得时为空串
 */
public class AdjustAdUtil {

    public static String getAdjustId() {
        try {
            Object adid = Class.forName("com.adjust.sdk.Adjust").getMethod("getAdid").invoke(null);
            return adid == null ? "" : adid.toString();
        } catch (Throwable e) {
            return "";
        }
    }
}
