/*
 * Builds a WebView whose every constructor applies one shared setup. That setup is a chrome client
 * bound to the host Activity when the context is one, plus common settings for JavaScript, DOM
 * storage, databases, caching, encoding and file access. The client is kept in a field so
 * onActivityResult can forward results to it. setEfunWebChromeClient swaps the client while
 * keeping the field and the WebView in step.
 */
package com.talnora.core.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;

public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
        initBaseWebView();

    }

    public BaseWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBaseWebView();
    }

    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initBaseWebView();
    }
    /**
     * Shared by initBaseWebView, onActivityResult and setEfunWebChromeClient; it must be the
     * client actually set on the WebView, or results reach the wrong one.
     */
    BaseWebChromeClient efunWebChromeClient;
    public BaseWebView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initBaseWebView();
    }

    /**
     * 初始化webview
     */
    protected void initBaseWebView() {
        // 设置webchromeclient
        if (getContext() instanceof Activity) {
            efunWebChromeClient = new BaseWebChromeClient((Activity) getContext());
        } else {
            efunWebChromeClient = new BaseWebChromeClient();
        }
        setWebChromeClient(efunWebChromeClient);
        // 设置webview通用属性
        WebSettings webSettings = getSettings();
        // 支持javascipt
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAllowFileAccess(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setDatabaseEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setAllowContentAccess(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            // File URLs may read neither other file URLs nor any origin; applied only from API 16,
            // where these setters exist.
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 支持自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }
    }

    /**
     * 将结果转交给 efunWebChromeClient 处理
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param intent      原始数据intent
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (efunWebChromeClient != null) {
            efunWebChromeClient.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Sets the WebView's client and the field together. Calling setWebChromeClient alone would
     * leave onActivityResult forwarding to the old client.
     */
    public void setEfunWebChromeClient(BaseWebChromeClient webChromeClient) {
        setWebChromeClient(webChromeClient);
        efunWebChromeClient = webChromeClient;
    }
}
