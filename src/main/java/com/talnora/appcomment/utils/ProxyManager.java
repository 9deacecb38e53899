/*
 * A lazily created, process-wide singleton that holds one listener. A later set replaces the
 * earlier listener, and the listener stays set until it is replaced.
 */
package com.talnora.appcomment.utils;

import com.talnora.appcomment.callback.OnAppCommentListener;

/**
 * Hands the caller's listener from AppCommentEntrance to AppCommentActivity, which an Intent can't carry.
 */
public class ProxyManager {
    private static ProxyManager instance;

    /**
     * Null until set, so readers of getAppCommentListener must expect null.
     */
    private OnAppCommentListener appCommentListener;

    private ProxyManager() {
    }

    public static ProxyManager getInstance() {
        if (instance == null) {
            instance = new ProxyManager();
        }
        return instance;
    }

    public OnAppCommentListener getAppCommentListener() {
        return appCommentListener;
    }

    public void setAppCommentListener(OnAppCommentListener appCommentListener) {
        this.appCommentListener = appCommentListener;
    }
}
