/*
 * Looks up resources by name in this app's own package, and reads the current screen orientation.
 */
package epd.floating.util;

import android.content.Context;
import android.content.res.Configuration;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * 按名称查找悬浮窗资源
 */
public class ResourceUtil {

    /**
     * @param type 资源类型，如"layout"、"id"、"drawable"
     * @return 资源id，找不到时为0
     */
    public static int getResourcesIdByName(Context context, String type, String name) {
        // Searches only the context's own package, so a name that exists only in another package
        // returns 0.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    /**
     * 查找名为 prefix_name 的字符串
     */
    public static String findStringByPrefix(Context context, String prefix, String name) {
        // With prefix "epd" and name "cs", the name looked up is "epd_cs".
        return EfunResourceUtil.findStringByName(context, prefix + "_" + name);
    }

    public static boolean isPortrait(Context context) {
        // Anything other than landscape counts as portrait, including an undefined orientation.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
