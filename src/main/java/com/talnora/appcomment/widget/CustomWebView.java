package com.talnora.appcomment.widget;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * The comment page's WebView: links open inside it, so the back button can go back.
 */
public class CustomWebView extends WebView {

    public CustomWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient());
    }
}
