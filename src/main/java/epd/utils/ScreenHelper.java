/*
 * Keeps a context so callers can ask for the orientation without passing one each time. The answer
 * comes from Screen.isPortrait.
 */
package epd.utils;

import android.content.Context;

import epd.utils.ui.Screen;

/**
 * 屏幕方向
 */
public class ScreenHelper {
    private final Context mContext;

    public ScreenHelper(Context context) {
        this.mContext = context;
    }

    public boolean isPortrait() {
        return Screen.isPortrait(mContext);
    }
}
