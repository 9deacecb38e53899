/*
 * WebView for framework pages; its one constructor passes the context to BaseWebView, so the
 * shared setup comes from there.
 */
package com.talnora.core.component;

import android.content.Context;

import com.talnora.core.base.BaseWebView;

/**
 * 框架页面使用的 WebView，带有 BaseWebView 的通用设置
 */
public class EfunWebView extends BaseWebView {

    public EfunWebView(Context context) {
        super(context);
    }
}
