/*
 * Shows the URL given in the "activityUrl" extra in a full-screen web view, and reports when the
 * page ends through a static callback. setCallback has to be called before the activity starts.
 * onDestroy hands that callback its single onFinish and then clears it.
 */
package com.talnora.os.sdk.google;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebViewClient;

import com.talnora.core.base.BaseWebView;
import com.talnora.sdk.callback.EfunWebviewCallback;

/**
 * Full-screen page of the "activityUrl" extra; the callback left by setCallback gets onFinish when
 * the page closes.
 */
public class WebClient extends Activity {

    /**
     * Static, so one callback is shared by every instance, and the last setCallback before the
     * page opens wins.
     */
    private static EfunWebviewCallback callback;

    private BaseWebView webView;

    public static void setCallback(EfunWebviewCallback webviewCallback) {
        callback = webviewCallback;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        webView = new BaseWebView(this);
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("activityUrl"));
    }

    @Override
    public void onBackPressed() {
        // Back steps through the web history first; the activity only closes once there is nothing
        // left to go back to.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed on to BaseWebView as well as to the activity.
        webView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
        if (callback != null) {
            // The field is cleared before onFinish runs, so the callback fires once even if
            // onFinish opens another page and sets a new one.
            EfunWebviewCallback webviewCallback = callback;
            callback = null;
            webviewCallback.onFinish();
        }
    }
}
