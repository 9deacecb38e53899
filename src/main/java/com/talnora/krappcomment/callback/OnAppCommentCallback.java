package com.talnora.krappcomment.callback;

public interface OnAppCommentCallback {
    /**
     * @param commented true when the player chose to go and comment
     */
    void onClose(boolean commented);
}
