/*
 * Hosts a full-screen EsdkWebView inside a RelativeLayout built in code, with a thin horizontal
 * progress bar pinned to the top. onCreate must create the web view before the bar, because the
 * bar hooks into page events only when the view exists. Subclasses reach both views through
 * getWebView and getLayout, and activity results are forwarded to the web view for its file
 * chooser.
 */
package com.talnora.googlepay.web;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.talnora.googlepay.purchase.BaseActivity;

public class BaseWebActivity extends BaseActivity{

    private EsdkWebView mWebView;

    private RelativeLayout mLayout;

    private ProgressBar mProgressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        mLayout = new RelativeLayout(this);
        setContentView(mLayout);

        // Order matters: initProgressBar checks mWebView, and the bar, being added later, is drawn
        // above the web view.
        initWebView();

        initProgressBar();
    }

    protected void initWebView() {

        mWebView = new EsdkWebView(this);
        // Both calls take this activity so the custom clients can launch activities and show
        // dialogs from it.
        mWebView.setEsdkChromeClient(this);
        mWebView.setEsdkWebViewClient(this);
        // -1 is MATCH_PARENT for width and height.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        mLayout.addView(mWebView, params);
    }

    protected void initProgressBar(){

        mProgressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
        mProgressBar.setVisibility(View.GONE);

        if (mWebView != null) {
            mWebView.setProgressListener(new ProgressListener() {
                @Override
                public void onPageStarted(String url) {
                    mProgressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(String url) {
                    mProgressBar.setVisibility(View.GONE);
                }

                @Override
                public void onProgressChanged(String url, int progress) {
                    mProgressBar.setProgress(progress);
                    // Above 80 the bar is filled and hidden early; e.g. 85 shows as 100 and
                    // vanishes without waiting for onPageFinished.
                    if (progress > 80) {
                        mProgressBar.setProgress(100);
                        mProgressBar.setVisibility(View.GONE);
                    }
                }
            });
        }

        // The bar spans the full width and is 6 pixels tall.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, 6);
        params.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        mLayout.addView(mProgressBar, params);
    }

    protected EsdkWebView getWebView(){
        return mWebView;
    }

    protected RelativeLayout getLayout(){
        return mLayout;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, which relies on initWebView having run in onCreate. The
        // chrome client acts only on its own request code.
        mWebView.onActivityResult(requestCode, resultCode, data);
    }

}
