/*
 * Wraps android.util.Log so debug, info and warning output and toasts appear only after
 * efunDebugMode(true), while error logs always print. Overloads without a tag use efun, and
 * String.valueOf makes a null message print as null.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 日志工具：debug 模式下输出 d/i/w 日志和调试 toast，错误日志总是输出
 */
public class EfunLogUtil {

    private static final String TAG = "efun";
    /**
     * volatile so a change made on one thread is seen by log calls on other threads.
     */
    private static volatile boolean debugMode = false;

    public static void efunDebugMode(boolean isDebug) {
        debugMode = isDebug;
    }

    public static void logD(String msg) {
        logD(TAG, msg);
    }

    public static void logD(String tag, String msg) {
        if (debugMode) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void logI(String msg) {
        logI(TAG, msg);
    }

    public static void logI(String tag, String msg) {
        if (debugMode) {
            Log.i(tag, String.valueOf(msg));
        }
    }

    public static void logW(String msg) {
        logW(TAG, msg);
    }

    public static void logW(String tag, String msg) {
        if (debugMode) {
            Log.w(tag, String.valueOf(msg));
        }
    }

    public static void logE(String msg) {
        logE(TAG, msg);
    }

    public static void logE(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logE(String msg, Throwable tr) {
        logE(TAG, msg, tr);
    }

    public static void logE(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    /**
     * 调试用 toast，只在 debug 模式下显示
     */
    public static void efunToast(Context context, String msg) {
        // Toast must be shown from a thread with a Looper, normally the main thread.
        if (debugMode && context != null) {
            Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
