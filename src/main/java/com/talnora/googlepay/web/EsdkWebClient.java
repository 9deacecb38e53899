/*
 * Keeps http and https pages inside the WebView and hands other link schemes to apps on the
 * device. It also reports page start and finish to a ProgressListener, logs load errors and asks
 * the user how to handle SSL errors. shouldOverrideUrlLoading delegates to shouldInterceptUrl,
 * where true means the link was handled outside the view. Every external launch goes through
 * startActivity, which first checks that some activity resolves the intent and shows a toast if
 * none does.
 */
package com.talnora.googlepay.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.talnora.core.tools.EfunLogUtil;

import java.util.List;

public class EsdkWebClient extends WebViewClient {

    private static final String TAG = EsdkWebClient.class.getSimpleName();

    private Activity mActivity;

    private ProgressListener mProgressListener;

    public EsdkWebClient(Activity activity, ProgressListener listener) {
        mActivity = activity;
        mProgressListener = listener;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView webView, String url) {

        EfunLogUtil.logI(TAG, "shouldOverrideUrlLoading: Called! - > url:" + url);

        // True stops the WebView from loading the URL itself; otherwise the default handling
        // decides.
        if (this.shouldInterceptUrl(url)) {

            return true;
        } else {

            return super.shouldOverrideUrlLoading(webView, url);
        }
    }

    private boolean shouldInterceptUrl(String url) {

        // With no activity to launch from, or no URL, false lets the WebView handle the load.
        if (mActivity == null || TextUtils.isEmpty(url)) {

            EfunLogUtil.logW(TAG, "shouldInterceptUrl: activity is null or url is empty");

            return false;
        }

        try {
            if (url.startsWith("market://")) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url.replace("market://", "https://play.google.com/store/apps/")));

                startActivity(intent,url);

                return true;
                
            } else if (url.startsWith("tel:")) {
                // ACTION_DIAL opens the dialer with the number filled in; no call is placed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(url));

                startActivity(intent,url);

                return true;

            } else if (url.startsWith("sms:") || url.startsWith("smsto:") || url.startsWith("mms:") || url.startsWith("mmsto:")) {

                // All four messaging schemes go out through ACTION_SENDTO; e.g. "smsto:123" opens
                // a message to that number.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));

                startActivity(intent,url);

                return true;
                
            } else if (url.startsWith("mailto:")) {

                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse(url));

                startActivity(intent,url);

                return true;
                
            } else if (url.startsWith("intent:")) {

                // A malformed intent URI throws here and ends in the catch below, returning false.
                Intent intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                intent.addCategory("android.intent.category.BROWSABLE");

                //重置Component和Selector
                intent.setComponent(null);
                // With component and selector cleared, the intent resolves by action, data and
                // categories alone. The BROWSABLE category limits targets to activities that
                // accept browser links.
                intent.setSelector(null);

                startActivity(intent,url);

                return true;

            }else if(url.startsWith("http")){

                // Any URL starting with "http", https included, is left for the WebView to load.
                return false;

            }else {

                EfunLogUtil.logI(TAG, "shouldInterceptUrl: scheme-->" + url);

                //自定义schema，尝试打开客户端是否已安装
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // Any other scheme is tried as a view intent in a new task, in case an app that
                // handles it is installed.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);

                startActivity(intent,url);

                return true;
            }
            
        } catch (Exception e) {
            // Any exception returns false, so the WebView tries the URL itself.
            EfunLogUtil.logE(TAG, "Exception in InterceptUrl", e);
            
            return false;
        }

    }

    /**
     * mActivity is non-null here because shouldInterceptUrl returns early without it.
     */
    private void startActivity(Intent intent,String url){

        //只有url可以由其他应用响应时，执行出发intent操作
        List<ResolveInfo> resolves = mActivity.getPackageManager().queryIntentActivities(intent, 0);

        if (resolves.size() > 0) {
            mActivity.startActivity(intent);
        } else {
            EfunLogUtil.logW(TAG, "startActivity: 查不到支持的activity!! url-->" + url);

            String toastUrl;
            // A URL longer than 25 characters shows only its first 20 plus "···"; one of 21 to 25
            // characters is shown whole.
            if(url.length()>25){
                toastUrl = url.substring(0,20)+"···";
            }else{
                toastUrl =url;
            }

            Toast.makeText(mActivity, "no activity resolve url:\n"+toastUrl, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onPageStarted(WebView webView, String s, Bitmap bitmap) {
        EfunLogUtil.logI(TAG, "onPageStarted: Called!");
        super.onPageStarted(webView, s, bitmap);

        if (mProgressListener != null) {
            // The listener passed in by EsdkWebView is the view itself, which forwards the event
            // to its own listener.
            mProgressListener.onPageStarted(s);
        }
    }

    @Override
    public void onPageFinished(WebView webView, String s) {
        EfunLogUtil.logI(TAG, "onPageFinished: Called!");
        super.onPageFinished(webView, s);

        if (mProgressListener != null) {
            mProgressListener.onPageFinished(s);
        }
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        EfunLogUtil.logW(TAG, "onReceivedError: Called!");
        super.onReceivedError(view, request, error);

        // The request URL needs API 21 and the description needs API 23; both are only logged, and
        // the default error handling is kept.
        if(request!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            EfunLogUtil.logW(TAG, "onReceivedError: "+request.getUrl());
        }

        if(error!=null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            EfunLogUtil.logW(TAG, "onReceivedError: "+error.getDescription());
        }
    }

    @Override
    public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
        EfunLogUtil.logW(TAG, "onReceivedSslError: Called!");
        EfunLogUtil.logW(TAG, "onReceivedSslError: "+error.toString());

        // Without an activity to host a dialog, the default SSL error handling applies.
        if(mActivity==null){
            super.onReceivedSslError(view, handler, error);
            return;
        }

        //SSL错误处理
        AlertDialog.Builder dialog = new AlertDialog.Builder(mActivity);
        dialog.setTitle("SslError");
        dialog.setMessage(error.toString());
        // The load goes ahead or stops only when the user presses a button.
        dialog.setPositiveButton("proceed", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                handler.proceed();
            }
        });
        dialog.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                handler.cancel();
            }
        });

        dialog.show();
    }
}
