/*
 * Default exit product that answers efunExit with the shared ExitUtils dialog and maps its buttons
 * onto the listener. The listener may be null, and then the buttons only close the dialog.
 */
package com.talnora.interfaces.feature.exit.impl;

import android.app.Activity;

import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.exit.IEfunExit;
import com.talnora.os.sdk.dialog.ExitClickListener;
import com.talnora.os.sdk.dialog.ExitUtils;

/**
 * 退出游戏：显示退出框。左按钮退出游戏（onGameExit），右按钮走平台的退出（onChannelExit），
 * 关闭按钮和返回键留在游戏里。
 */
public class EfunExitDefault extends EfunBaseProduct implements IEfunExit {

    @Override
    public void efunExit(Activity activity, final EfunGameExitListener listener) {
        ExitUtils.getInstance().showDialog(activity, new ExitClickListener() {
            @Override
            public void OnLeftBtn() {
                // The dialog is dismissed before the listener runs, so it is gone even when no
                // listener was given.
                ExitUtils.getInstance().dismiss();
                if (listener != null) {
                    listener.onGameExit();
                }
            }

            @Override
            public void OnRightBtn() {
                ExitUtils.getInstance().dismiss();
                if (listener != null) {
                    listener.onChannelExit();
                }
            }

            // With this body empty, the back key neither closes the dialog nor calls the listener.
            @Override
            public void OnKeyBack() {
            }
        });
    }
}
