/*
 * One method with no arguments, onClose, for when the comment page closes.
 */
package com.talnora.sdk.callback;

/**
 * 评价页面关闭回调
 */
public interface OnCommentViewListener {

    void onClose();
}
