/*
 * Keeps at most one pending page callback. onShowFileChooser stores it and starts the picker.
 * onActivityResult answers it with the parsed URIs and clears it, so the host activity must
 * forward its results here.
 */
package com.talnora.core.base;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 网页选择文件：打开系统的文件选择页面，选择结果经 onActivityResult 交回网页
 */
public class BaseWebChromeClient extends WebChromeClient {

    public static final int FILE_CHOOSER_REQUEST_CODE = 0x0fc;

    private Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public BaseWebChromeClient() {
    }

    public BaseWebChromeClient(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        // Built with the no-argument constructor there is no activity, so returning false tells
        // WebView that no chooser was shown.
        if (activity == null) {
            return false;
        }
        if (this.filePathCallback != null) {
            // A still-pending earlier request is first answered with null, because WebView waits
            // on each callback until it gets a value.
            this.filePathCallback.onReceiveValue(null);
        }
        this.filePathCallback = filePathCallback;
        try {
            activity.startActivityForResult(fileChooserParams.createIntent(), FILE_CHOOSER_REQUEST_CODE);
        } catch (Exception e) {
            // If no picker can start, the stored callback is dropped and false is returned,
            // leaving WebView to handle the request.
            this.filePathCallback = null;
            return false;
        }
        return true;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode != FILE_CHOOSER_REQUEST_CODE || filePathCallback == null) {
            return;
        }
        // parseResult gives null on cancel, which tells the page that no file was picked.
        filePathCallback.onReceiveValue(FileChooserParams.parseResult(resultCode, intent));
        filePathCallback = null;
    }
}
