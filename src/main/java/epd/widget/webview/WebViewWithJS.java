/*
 * A WebView that turns on JavaScript and DOM storage in both constructors and adds a thin
 * horizontal ProgressBar at its top-left as a child view. getProgressBar lets callers hand that
 * bar to a client such as PlatformWebViewClient. setPlatform2Native registers the page-callable
 * object under JS_INTERFACE_NAME.
 */
package epd.widget.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.ProgressBar;

/**
 * 平台网页：开启JS，顶部带加载进度条，可注册给页面调用的本地接口
 */
public class WebViewWithJS extends WebView {

    /**
     * 页面中调用本地接口所用的对象名
     */
    public static final String JS_INTERFACE_NAME = "SeaPlatform";

    private ProgressBar mProgressBar;

    public WebViewWithJS(Context context) {
        super(context);
        init(context);
    }

    public WebViewWithJS(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init(Context context) {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        // The horizontal style makes this a strip that can show a progress value rather than a
        // spinner.
        mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // WebView lays out its children as an AbsoluteLayout, so these params give full width and
        // a 3dp height at x=0, y=0. That height is 3px at density 1 and 9px at density 3.
        addView(mProgressBar, new AbsoluteLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (3 * context.getResources().getDisplayMetrics().density), 0, 0));
    }

    @SuppressLint("JavascriptInterface")
    public void setPlatform2Native(SeaPlatformNative2JS native2JS) {
        // Pages loaded after this call can reach the object through this name.
        addJavascriptInterface(native2JS, JS_INTERFACE_NAME);
    }

    public ProgressBar getProgressBar() {
        return mProgressBar;
    }
}
