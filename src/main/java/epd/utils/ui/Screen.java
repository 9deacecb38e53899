/*
 * Static helpers that read the current resources' display metrics and configuration on each call.
 * Nothing is cached, so results follow configuration changes.
 */
package epd.utils.ui;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸与单位换算
 */
public class Screen {

    public static int dp2px(Context context, int dp) {
        // Rounds to the nearest pixel by adding 0.5 before truncating: 10 dp at density 2.75 gives
        // 27.5 + 0.5, which is 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, int dip) {
        return dp2px(context, dip);
    }

    /**
     * @return {宽, 高}(px)
     */
    public static int[] getAvailableScreen(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }

    public static boolean isPortrait(Context context) {
        // Any orientation other than landscape, including an undefined one, counts as portrait.
        return context.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }
}
