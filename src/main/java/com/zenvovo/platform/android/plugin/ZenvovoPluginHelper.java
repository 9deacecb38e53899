package com.zenvovo.platform.android.plugin;

import android.app.Activity;
import android.util.Log;

/**
 * Calls a channel method by its name. Every such method takes (Activity, Object...); a name that
 * the channel has no method for answers null, and so does a method that throws.
 */
public class ZenvovoPluginHelper {
    private static final String TAG = "ZenvovoPluginHelper";

    public static Object callFunction(Activity act, Object target, String name, Object... params) {
        try {
            return target.getClass().getMethod(name, Activity.class, Object[].class).invoke(target, new Object[]{act, params});
        } catch (NoSuchMethodException e) {
            Log.w(TAG, "no method " + name + " in " + target.getClass().getSimpleName());
        } catch (Exception e) {
            Log.e(TAG, "call " + name + " failed", e);
        }
        return null;
    }
}
