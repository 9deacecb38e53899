/*
 * Centered exit dialog with a dimmed background, two image buttons and a close button. Its style,
 * layout and view ids are resolved by name at runtime through EfunResourceUtil. Button listeners
 * are stored by chained setters and bound only once, in onCreate, so they must be set before the
 * dialog is first shown. The back key dismisses the dialog and calls OnKeyBack on the listener
 * held by the ExitUtils singleton, if there is one.
 */
package com.talnora.os.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.talnora.core.tools.EfunResourceUtil;

public class ExitDialog extends Dialog {

    /**
     * 按钮一
     */
    private ImageButton btn01;
    /**
     * 按钮二
     */
    private ImageButton btn02;
    /**
     * 关闭按钮
     */
    private ImageButton btnClose;
    /**
     * 左按钮事件
     */
    private View.OnClickListener listener01;
    /**
     * 右按钮事件
     */
    private View.OnClickListener listener02;
    private Context mContext;
    long firstTime;


    public ExitDialog(Context context) {
        // The style is looked up by the resource name "dialog", so the hosting app must define a
        // style with that name.
        super(context, EfunResourceUtil.findStyleIdByName(context, "dialog"));
        this.mContext = context;
        Window w = getWindow();
        WindowManager.LayoutParams lp = w.getAttributes();
        // dimAmount only takes effect with FLAG_DIM_BEHIND set; 0.5 darkens the content behind the
        // dialog to half brightness.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        lp.gravity = Gravity.CENTER;
        lp.dimAmount = 0.5f;
        w.setAttributes(lp);
    }

    private int getLayoutId(String id) {
        return EfunResourceUtil.findLayoutIdByName(mContext, id);
    }

    private int getViewId(String id) {
        return EfunResourceUtil.findViewIdByName(mContext, id);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId("efun_dialog_exit"));
        // All three view names must exist in the layout; a missing one makes findViewById return
        // null and its setOnClickListener call below fail.
        btn01 = (ImageButton) findViewById(getViewId("dialog_exit_btn01"));
        btn02 = (ImageButton) findViewById(getViewId("dialog_exit_btn02"));
        btnClose = (ImageButton) findViewById(getViewId("dialog_exit_close"));
        // The listener fields are bound as they are at this moment, so setters called after the
        // first show do not reach the buttons; a null listener leaves that button inert.
        btn01.setOnClickListener(listener01);
        btn02.setOnClickListener(listener02);
        // The close button only dismisses the dialog and notifies no listener.
        btnClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitDialog.this.dismiss();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The listener is read from the ExitUtils singleton rather than this dialog, so it is
            // whichever listener was stored there last.
            final ExitClickListener mOnExitClickListener = ExitUtils.getInstance().mOnExitClickListener;
            if (mOnExitClickListener != null) {
                // The dialog is dismissed before the callback runs. With no listener, the back key
                // falls through to the default handling below.
                dismiss();
                mOnExitClickListener.OnKeyBack();
            }
        }
        // This runs in both cases, so Dialog's default back-key processing still applies after the
        // custom handling.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns this so the setters can be chained before show(), as ExitUtils does.
     */
    public ExitDialog setLeftBtnClickListener(View.OnClickListener listener) {
        this.listener01 = listener;
        return this;
    }

    public ExitDialog setRightBtnClickListener(View.OnClickListener listener) {
        this.listener02 = listener;
        return this;
    }

}
