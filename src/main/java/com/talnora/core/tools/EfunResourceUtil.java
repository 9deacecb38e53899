/*
 * Resolves resources by type and name in the app's own package at runtime through getIdentifier,
 * so code can use resources without the generated R class. Each find helper fixes the resource
 * type, and an id of 0 means not found. It also reads application meta-data from the manifest as
 * text.
 */
package com.talnora.core.tools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * 按名字查找应用包下的资源
 */
public class EfunResourceUtil {

    /**
     * @return 资源 id，没有该资源时为 0
     */
    public static int getResourcesIdByName(Context context, String type, String name) {
        // getIdentifier returns 0 for a missing name; for example, type string with name
        // efunGameCode gives that string's id, or 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int findStringIdByName(Context context, String name) {
        return getResourcesIdByName(context, "string", name);
    }

    public static int findColorIdByName(Context context, String name) {
        return getResourcesIdByName(context, "color", name);
    }

    public static int findDrawableIdByName(Context context, String name) {
        return getResourcesIdByName(context, "drawable", name);
    }

    public static int findLayoutIdByName(Context context, String name) {
        return getResourcesIdByName(context, "layout", name);
    }

    public static int findViewIdByName(Context context, String name) {
        return getResourcesIdByName(context, "id", name);
    }

    public static int findStyleIdByName(Context context, String name) {
        return getResourcesIdByName(context, "style", name);
    }

    public static int findArrayIdByName(Context context, String name) {
        return getResourcesIdByName(context, "array", name);
    }

    /**
     * @return string 资源的值，没有该资源时为 null
     */
    public static String findStringByName(Context context, String name) {
        int id = findStringIdByName(context, name);
        // Checking for 0 first avoids Resources.NotFoundException from getString.
        return id == 0 ? null : context.getResources().getString(id);
    }

    /**
     * @return AndroidManifest 中 application 的 meta-data 值，没有时为 null
     */
    public static String getApplicationMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data; toString also turns
            // numeric or boolean values into text, so an integer 123 becomes "123".
            Object value = info.metaData == null ? null : info.metaData.get(key);
            return value == null ? null : value.toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
