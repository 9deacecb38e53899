/*
 * Routes messages to EfunLogUtil's info level under the single tag platform.
 */
package epd.utils.log;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 平台日志
 */
public class PlatformLogUtil {
    private static final String TAG = "platform";

    public static void logI(String msg) {
        EfunLogUtil.logI(TAG, msg);
    }
}
