/*
 * Lazily creates one shared instance tied to the application context and reads display metrics on
 * each call, so width and height follow the current orientation. The Activity-based methods use
 * the given activity's resources instead.
 */
package com.talnora.core.tools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

/**
 * 屏幕尺寸
 */
public class EfunScreenUtil {

    private static EfunScreenUtil instance;
    private final Context context;

    private EfunScreenUtil(Context context) {
        // The application context keeps the static instance from holding an Activity; after the
        // first call, getInStance ignores its context argument.
        this.context = context.getApplicationContext();
    }

    public static synchronized EfunScreenUtil getInStance(Context context) {
        if (instance == null) {
            instance = new EfunScreenUtil(context);
        }
        return instance;
    }

    private DisplayMetrics metrics() {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 当前方向的屏幕宽（像素）
     */
    public int getPxWidth() {
        return metrics().widthPixels;
    }

    /**
     * 当前方向的屏幕高（像素）
     */
    public int getPxHeight() {
        return metrics().heightPixels;
    }

    /**
     * @return 状态栏高度（像素），取不到时为 0
     */
    public int getStatuHeight(Activity activity) {
        // Looks up the platform dimen status_bar_height in the android package; id 0 means it is
        // absent and gives 0.
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public boolean isPortrait(Activity activity) {
        return activity.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }
}
