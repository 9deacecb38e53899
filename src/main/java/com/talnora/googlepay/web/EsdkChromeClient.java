/*
 * Serves page file inputs by launching a system content chooser from the hosting activity and
 * handing the picked Uri back to the WebView, and relays load progress to a ProgressListener. Both
 * chooser entry points store the WebView's callback in one field, first answering any
 * still-pending callback with null. The activity must forward onActivityResult here, which
 * delivers the result and clears the field.
 */
package com.talnora.googlepay.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.ConsoleMessage;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.talnora.core.tools.EfunLogUtil;

/**
 * WebView Chrome Client
 */
public class EsdkChromeClient extends WebChromeClient {

    private static final String TAG = EsdkChromeClient.class.getSimpleName();

    //文件选择回调，5.0以下为ValueCallback<Uri>，5.0以上为ValueCallback<Uri[]>
    private ValueCallback mUploadMessage;

    /**
     * Marks the chooser's result; onActivityResult ignores any other request code.
     */
    private static final int FILE_CHOOSER_RESULT_CODE = 10000;

    private Activity mActivity;

    private ProgressListener mProgressListener;

    public EsdkChromeClient(Activity activity, ProgressListener listener) {
        mActivity = activity;
        mProgressListener = listener;
    }

    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType,String capture) {

        EfunLogUtil.logI(TAG, "openFileChooser: Called!");
        EfunLogUtil.logI(TAG,"in openFile Uri Callback has accept Type"+ acceptType + "has capture" + capture);

        // A pending callback is answered with null before being replaced, so the WebView is not
        // left waiting on an earlier request.
        if(mUploadMessage!=null){
            mUploadMessage.onReceiveValue(null);
        }

        mUploadMessage = uploadFile;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType(TextUtils.isEmpty(acceptType) ? "*/*" : acceptType);

        startActivity(intent);

    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {

        EfunLogUtil.logI(TAG, "onShowFileChooser: Called!");
        EfunLogUtil.logI(TAG, "file chooser params："+fileChooserParams.toString());

        if(mUploadMessage!=null){
            mUploadMessage.onReceiveValue(null);
        }

        mUploadMessage = filePathCallback;

        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (fileChooserParams.getAcceptTypes() != null && fileChooserParams.getAcceptTypes().length > 0) {
                intent.setType(fileChooserParams.getAcceptTypes()[0]);
            } else {
                intent.setType("*/*");
            }
        }

        startActivity(intent);

        // Returning true tells the WebView that this client now owns filePathCallback and will
        // answer it.
        return true;
    }

    private void startActivity(Intent intent){

        // Without an activity nothing is launched, and the stored callback stays pending until the
        // next chooser request answers it with null.
        if (mActivity != null) {
            //选择文件
            mActivity.startActivityForResult(Intent.createChooser(intent, "File Chooser"), FILE_CHOOSER_RESULT_CODE);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        EfunLogUtil.logI(TAG, "onActivityResult: Called!");

        if (requestCode == FILE_CHOOSER_RESULT_CODE && mUploadMessage != null && mActivity != null) {

            Uri result = null;
            if (data != null && resultCode == Activity.RESULT_OK) {
                result = data.getData();
            }

            // Cancellation, a non-OK result or missing data all answer null and clear the field so
            // the next request starts fresh.
            if (result == null) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;

                return;
            }

            EfunLogUtil.logI(TAG, "onActivityResult" + result.toString());

            //解析文件路径
            String realPath = WebFileHelper.getPath(mActivity,result);
            // The resolved path is only logged; the content Uri itself is what goes back to the
            // page.
            if(TextUtils.isEmpty(realPath)){
                EfunLogUtil.logI(TAG, "onActivityResult: no local path, passing uri " + result.toString());
            }

            //5.0以上回传Uri数组，5.0以下回传单个Uri
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // The raw-typed field holds either callback shape, so the SDK level decides the
                // payload: an array from LOLLIPOP on, a single Uri below it.
                mUploadMessage.onReceiveValue(new Uri[]{result});
            } else {
                mUploadMessage.onReceiveValue(result);
            }

            mUploadMessage=null;
        }
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

        EfunLogUtil.logI(TAG, "onProgressChanged: Called!");

        super.onProgressChanged(view, newProgress);

        if (mProgressListener != null) {

            // A null view is reported with an empty URL rather than skipped.
            String url = view == null ? "" : view.getUrl();

            mProgressListener.onProgressChanged(url, newProgress);
        }
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {

        EfunLogUtil.logI(TAG, "onConsoleMessage: Called!");

        if (consoleMessage != null) {

            EfunLogUtil.logI(TAG, "onConsoleMessage: " + consoleMessage.message());
        }

        return super.onConsoleMessage(consoleMessage);
    }
}
