/*
 * Callbacks for the exit dialog's left button, right button and back key.
 */
package com.talnora.os.sdk.dialog;

/**
 * 退出框按钮事件
 */
public interface ExitClickListener {
    void OnLeftBtn();

    void OnRightBtn();

    void OnKeyBack();
}
