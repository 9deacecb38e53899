/*
 * Lazily created shared holder for one Facebook-share listener. Calling the setter replaces any
 * earlier listener, and the getter returns null until one is set.
 */
package com.talnora.os.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

public class FbFeedCallback {
    private FbFeedListener mFbFeedListener;

    private static FbFeedCallback mInstance = null;

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public synchronized static FbFeedCallback getInstance() {
        if (mInstance == null) {
            mInstance = new FbFeedCallback();
        }
        return mInstance;
    }

    /**
     * 获取Facebook分享的监听器
     */
    public FbFeedListener getFbFeedListener() {
        return mFbFeedListener;
    }

    /**
     * 设置Facebook分享的监听器
     *
     * @param mFbFeedListener
     */
    public void setFbFeedListener(FbFeedListener mFbFeedListener) {
        this.mFbFeedListener = mFbFeedListener;
    }

    /**
     * Extends EfunCallBack and reports the share outcome through exactly two calls, onSuccess and
     * onFail.
     */
    public interface FbFeedListener extends EfunCallBack {
        /*分享成功*/
        void onSuccess();

        /*分享失败*/
        void onFail();
    }
}
