/*
 * Lazily created shared holder for a single GuanWangFinishListener, which has one callback,
 * onFinish. Setting a listener overwrites the previous one, and the getter returns null until a
 * listener is set.
 */
package com.talnora.os.sdk.callback;

import com.talnora.core.callback.EfunCallBack;

public class GuanWangFinishCallback {
    private GuanWangFinishListener mGuanWangFinishListener;

    private static GuanWangFinishCallback mInstance = null;

    /**
     * Not synchronized, unlike the instance method in FbFeedCallback; every other call returns the
     * instance created on first use.
     */
    public static GuanWangFinishCallback getInstance() {
        if (mInstance == null) {
            mInstance = new GuanWangFinishCallback();
        }
        return mInstance;
    }

    /**
     * 获取官网完成的监听器
     */
    public GuanWangFinishListener getGuanWangFinishListener() {
        return mGuanWangFinishListener;
    }

    /**
     * 设置官网完成的监听器
     * @param mGuanWangFinishListener
     */
    public void setGuanWangFinishListener(GuanWangFinishListener mGuanWangFinishListener) {
        // Passing null clears the stored listener.
        this.mGuanWangFinishListener = mGuanWangFinishListener;
    }

    public interface GuanWangFinishListener extends EfunCallBack {
        /**
         *完成回调
         */
        void onFinish();
    }
}
