/*
 * Holds a single callback, onClose, which ProxyManager stores and hands on.
 */
package com.talnora.appcomment.callback;

public interface OnAppCommentListener {
    void onClose();
}
