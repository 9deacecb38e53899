/*
 * Object exposed to page JavaScript. Its close method runs on a background thread rather than the
 * UI thread, so it posts finish() to the hosting activity's UI thread. When the fragment is not
 * attached, getActivity() returns null and the call does nothing.
 */
package epd.widget.webview;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.webkit.JavascriptInterface;

/**
 * 网页调用的本地接口(对象名见WebViewWithJS.JS_INTERFACE_NAME)
 */
public class SeaPlatformNative2JS {

    private final Fragment mFragment;
    private final WebViewWithJS mWebView;

    public SeaPlatformNative2JS(Fragment fragment, WebViewWithJS webView) {
        this.mFragment = fragment;
        this.mWebView = webView;
    }

    /**
     * 关闭平台页面，回到游戏
     */
    @JavascriptInterface
    public void close() {
        // The activity is captured once as a final local, so the posted Runnable finishes the same
        // activity that was checked for null.
        final Activity activity = mFragment.getActivity();
        if (activity != null) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.finish();
                }
            });
        }
    }
}
