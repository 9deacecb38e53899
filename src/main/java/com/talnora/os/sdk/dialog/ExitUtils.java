/*
 * Shared helper that builds and shows the exit dialog. It routes the left and right button clicks
 * to an ExitClickListener and stores that listener where ExitDialog reads it on the back key. Each
 * showDialog call creates a new dialog and overwrites the stored listener, so dismiss and the
 * back-key handler act on the most recent call.
 */
package com.talnora.os.sdk.dialog;

import android.content.Context;
import android.view.View;

/**
 * 退出工具类
 */

public class ExitUtils {
    private static ExitUtils mInstance;
    public ExitClickListener mOnExitClickListener;

    private static String URL_FB = "https://www.facebook.com/examplegame/";
    private static String URL_GAME_GW = "http://game.example/";
    public ExitDialog dialog = null;

    public static ExitUtils getInstance() {
        if (mInstance == null) {
            mInstance = new ExitUtils();
        }
        return mInstance;
    }

    /**
     * The dialog field is null until showDialog runs, so calling this first throws a
     * NullPointerException.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public ExitClickListener getmOnExitClickListener() {
        return mOnExitClickListener;
    }

    /**
     * Stores the same field that ExitDialog reads on the back key; the next showDialog call
     * overwrites it.
     */
    public void setmOnPayListener(ExitClickListener mOnExitClickListener) {
        this.mOnExitClickListener = mOnExitClickListener;
    }

    /**
     * 显示退出
     *
     * @param mContext
     * @param mOnExitClickListener
     */
    public void showDialog(Context mContext, final ExitClickListener mOnExitClickListener) {
        // Stored on the singleton so that ExitDialog's back-key handler can reach it.
        this.mOnExitClickListener = mOnExitClickListener;
        dialog = new ExitDialog(mContext);
        // Both listeners are attached before show() so that onCreate binds them. Clicks do nothing
        // when the listener is null, and neither button dismisses the dialog itself.
        dialog.setLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnExitClickListener != null)
                    mOnExitClickListener.OnLeftBtn();
            }
        }).setRightBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnExitClickListener != null)
                    mOnExitClickListener.OnRightBtn();
            }
        }).show();

    }
}
