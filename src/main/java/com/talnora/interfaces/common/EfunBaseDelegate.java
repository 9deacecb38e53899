package com.talnora.interfaces.common;

import android.app.Activity;
import android.os.Looper;
import android.widget.Toast;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 功能代理类的基类，生命周期默认不做处理
 */
public class EfunBaseDelegate extends EfunBaseProduct {

    private static final String MSG_NOT_MAIN_THREAD = "SDK接口应在主线程调用";

    protected boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Tells the developer that the call came off the main thread. The toast is posted to the UI
     * thread, since it cannot be shown from the calling thread.
     */
    protected void showMsg(final Activity activity) {
        EfunLogUtil.logE(MSG_NOT_MAIN_THREAD);
        if (activity == null) {
            return;
        }
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(activity, MSG_NOT_MAIN_THREAD, Toast.LENGTH_LONG).show();
            }
        });
    }
}
