/*
 * Web page for third-party top-up. Once the base activity has been created, it loads the url
 * passed in the EXTRA_URL intent extra.
 */
package com.talnora.googlepay.web;

import android.os.Bundle;

/**
 * 第三方储值网页：打开 Intent 中 EXTRA_URL 指定的页面
 */
public class PayWebActivity extends BaseWebActivity {

    public static final String EXTRA_URL = "url";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWebView().loadUrl(getIntent().getStringExtra(EXTRA_URL));
    }
}
