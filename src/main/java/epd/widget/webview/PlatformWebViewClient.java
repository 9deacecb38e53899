/*
 * Keeps link navigation inside the same WebView and ties an optional ProgressBar to page loads:
 * the bar is shown when a page starts and hidden when it finishes. A null bar is allowed, and then
 * only the navigation handling applies.
 */
package epd.widget.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

/**
 * 页面在当前WebView内打开，加载中显示进度条
 */
public class PlatformWebViewClient extends WebViewClient {

    private final ProgressBar mProgressBar;

    public PlatformWebViewClient(ProgressBar progressBar) {
        this.mProgressBar = progressBar;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // The link is loaded into this same view, and returning true stops the system from passing
        // it to another app.
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        if (mProgressBar != null) {
            mProgressBar.setVisibility(View.GONE);
        }
    }
}
