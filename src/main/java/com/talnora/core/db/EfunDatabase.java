/*
 * Static helpers over SharedPreferences where each file name selects its own private preferences
 * file and each key holds one string, long, boolean or int. Every save reopens the file through sp
 * and writes with commit, and every read returns a fixed default when the key is absent: an empty
 * string, 0 or false.
 */
package com.talnora.core.db;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 简单的本地键值存储，每个 file 是一个 SharedPreferences 文件
 */
public class EfunDatabase {

    private static SharedPreferences sp(Context context, String file) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void saveSimpleInfo(Context context, String file, String key, String value) {
        // commit writes before returning, so a read straight after this call already sees the
        // value.
        sp(context, file).edit().putString(key, value).commit();
    }

    public static void saveSimpleInfo(Context context, String file, String key, long value) {
        sp(context, file).edit().putLong(key, value).commit();
    }

    public static void saveSimpleInfo(Context context, String file, String key, boolean value) {
        sp(context, file).edit().putBoolean(key, value).commit();
    }

    public static void saveSimpleInteger(Context context, String file, String key, int value) {
        sp(context, file).edit().putInt(key, value).commit();
    }

    /**
     * @return 保存的值，没有时为空串
     */
    public static String getSimpleString(Context context, String file, String key) {
        return sp(context, file).getString(key, "");
    }

    /**
     * @return 保存的值，没有时为 0
     */
    public static long getSimpleLong(Context context, String file, String key) {
        return sp(context, file).getLong(key, 0L);
    }

    /**
     * @return 保存的值，没有时为 0
     */
    public static int getSimpleInteger(Context context, String file, String key) {
        return sp(context, file).getInt(key, 0);
    }

    public static boolean getSimpleBoolean(Context context, String file, String key) {
        // Delegates with false as the default, so a missing key reads as false.
        return getSimpleBoolean(context, file, key, false);
    }

    public static boolean getSimpleBoolean(Context context, String file, String key, boolean defValue) {
        return sp(context, file).getBoolean(key, defValue);
    }
}
