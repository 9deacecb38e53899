/*
 * Fills the caller's url map from string resources named by URL_KEYS, skipping names that resolve
 * empty, then signals completion on the main thread. The callback is posted even when no name is
 * found, and it receives null. area and gameCode are only written to the log.
 */
package epd.config.cdn;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.tools.EfunResourceUtil;

import java.util.HashMap;

import epd.utils.log.PlatformLogUtil;

/**
 * 平台各模块的域名：由同名的设置(字符串资源)填入url集合，之后在主线程回调。空的设置不放入集合。
 */
public class CdnUtils {

    /**
     * Each name serves both as the resource name and as the key in urlMap.
     */
    public static final String[] URL_KEYS = {"efunPlatformPreferredUrl", "efunLoginPreferredUrl",
            "efunPayPreferredUrl", "efunImgUploadUrl"};

    public static void init(final Activity activity, HashMap<String, String> urlMap, String area, String gameCode,
                            final EfunCommandCallBack callBack) {
        PlatformLogUtil.logI("CDN area = " + area + " gameCode = " + gameCode);
        for (String key : URL_KEYS) {
            String url = EfunResourceUtil.findStringByName(activity, key);
            if (!TextUtils.isEmpty(url)) {
                // The map is changed in place, so an existing key is overwritten only when its
                // resource is non-empty.
                urlMap.put(key, url);
            }
        }
        // Posting makes the callback run after init returns, even when init is called on the main
        // thread.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null) {
                    callBack.cmdCallBack(null);
                }
            }
        });
    }
}
