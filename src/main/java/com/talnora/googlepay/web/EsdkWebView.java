/*
 * Applies a fixed settings profile on construction and relays page events to one listener. Every
 * constructor runs init, which installs plain default clients. An activity then calls
 * setEsdkChromeClient and setEsdkWebViewClient, which replace those clients with the custom ones
 * and pass this view as their ProgressListener. Events therefore flow from a client to this view
 * to mProgressListener. onActivityResult reaches the chrome client only after setEsdkChromeClient
 * was given an activity.
 */
package com.talnora.googlepay.web;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talnora.core.tools.EfunLogUtil;

public class EsdkWebView extends WebView implements ProgressListener {

    private static final String TAG = EsdkWebView.class.getSimpleName();

    /**
     * Kept so chooser results can be forwarded; null until setEsdkChromeClient receives a non-null
     * activity.
     */
    private EsdkChromeClient mChromeClient;

    /**
     * Read at each event, so it can be set before or after the clients are installed; while null,
     * events are dropped.
     */
    private ProgressListener mProgressListener;

    public EsdkWebView(Context context) {
        super(context);

        EfunLogUtil.logI(TAG, "EsdkWebView: Called! 1");

        init();

    }

    public EsdkWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        EfunLogUtil.logI(TAG, "EsdkWebView: Called! 2");

        init();
    }

    public EsdkWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        EfunLogUtil.logI(TAG, "EsdkWebView: Called! 3");

        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {

        WebSettings setting = getSettings();


        //自适应内容
        setting.setUseWideViewPort(true);
        setting.setLoadWithOverviewMode(true);
        setting.setDomStorageEnabled(true);
        //js
        setting.setJavaScriptEnabled(true);
        //是否允许使用本地文件系统，如assets等
        setting.setAllowFileAccess(true);
        setting.setCacheMode(WebSettings.LOAD_DEFAULT);
        setting.setDatabaseEnabled(true);
        setting.setAllowContentAccess(true);
        // File-URL pages may not read other files or other origins, even though file access itself
        // stays enabled.
        setting.setAllowUniversalAccessFromFileURLs(false);
        setting.setAllowFileAccessFromFileURLs(false);
        //可选：设置编码
        setting.setDefaultTextEncodingName("UTF-8");

        // Images load automatically from KITKAT on and are off below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setting.setLoadsImagesAutomatically(true);
        } else {
            setting.setLoadsImagesAutomatically(false);
        }

        requestFocusFromTouch();

        // Default clients keep pages loading inside the view until the activity installs the
        // custom ones.
        setWebChromeClient(new WebChromeClient());
        setWebViewClient(new WebViewClient());

    }

    /**
     * 设置文件选择回调，在Activity中调用
     */
    public void setEsdkChromeClient(Activity activity) {
        EfunLogUtil.logI(TAG, "setEsdkChromeClient: Called!");

        // A null activity leaves the current chrome client and mChromeClient unchanged.
        if (activity != null) {
            mChromeClient = new EsdkChromeClient(activity,this);
            setWebChromeClient(mChromeClient);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent){
        EfunLogUtil.logI(TAG, "onActivityResult: Called!");

        if(mChromeClient!=null){
            mChromeClient.onActivityResult(requestCode,resultCode,intent);
        }

    }

    /**
     * 设置WebViewClient，在Activity中调用
     */
    public void setEsdkWebViewClient(Activity activity) {
        EfunLogUtil.logI(TAG,"setEsdkWebViewClient: Called!");
        if(activity!=null){
            setWebViewClient(new EsdkWebClient(activity,this));
        }
    }

    public void setProgressListener(ProgressListener progressListener) {
        EfunLogUtil.logI(TAG,"setProgressListener: Called!");
        mProgressListener = progressListener;
    }

    /**
     * This and the next two listener methods only pass events on to mProgressListener.
     */
    @Override
    public void onPageStarted(String s) {

        if(mProgressListener!=null){
            mProgressListener.onPageStarted(s);
        }
    }

    @Override
    public void onPageFinished(String s) {
        if(mProgressListener!=null){
            mProgressListener.onPageFinished(s);
        }
    }

    @Override
    public void onProgressChanged(String s, int progress) {
        if(mProgressListener!=null){
            mProgressListener.onProgressChanged(s,progress);
        }
    }
}
