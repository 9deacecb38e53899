/*
 * Shows an alert dialog with a fixed title, a caller-given message, and optional confirm and
 * cancel buttons that forward clicks to caller-supplied listeners. One AlertDialog.Builder is kept
 * and reused; show resets its title, message and buttons, creates a dialog, makes its window
 * slightly translucent and displays it.
 */
package com.talnora.sdkdata.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

public class HintDialog {
	
	public interface OnCancelListener{
        void OnCancel();
    }

    public interface OnConfirmListener{
        void OnConfirm();
    }
    
    public static final double[] TITLE_HEIGHT = { 0.15f, 0.085f };
    protected LinearLayout.LayoutParams params = null;
    public AlertDialog.Builder dialog;
	TextView mTitleView = null;
	protected int mWidth;
    protected int mHeight;
    protected int index;
    protected boolean isPhone;
    protected int marginSize;
    
    AlertDialog alertDialog;
    
    public HintDialog(Context context) {
		dialog=new AlertDialog.Builder(context, 3);
	}
    
    /**
     * The builder is reused across calls, so a button whose listener is null is cleared before
     * each dialog is created.
     */
    public void show(String msg,final OnConfirmListener confirm,final OnCancelListener cancel){
        dialog.setTitle("Efun接口校驗");
        // Back-press and outside-touch dismissal are allowed only when no listener is given, so a
        // dialog with a button is closed through a button.
        if(confirm==null && cancel==null){
            dialog.setCancelable(true);
        }else{
            dialog.setCancelable(false);
        }
        dialog.setMessage(msg);
        if (confirm!=null) {
            dialog.setNeutralButton("确定", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    confirm.OnConfirm();
                }
            });
        } else {
            dialog.setNeutralButton((CharSequence) null, null);
        }
        if (cancel != null) {
            // The cancel action sits in the positive button slot, and the confirm action sits in
            // the neutral slot.
            dialog.setPositiveButton("取消", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    cancel.OnCancel();
                }
            });
        } else {
            dialog.setPositiveButton((CharSequence) null, null);
        }
        // Each call creates and shows a new dialog; alertDialog keeps only the latest one.
        alertDialog = dialog.create();
        
        Window window = alertDialog.getWindow();  
        WindowManager.LayoutParams lp = window.getAttributes();
        // An alpha of 0.9 makes the whole dialog window 10 percent transparent.
        lp.alpha = 0.9f; 
        window.setAttributes(lp);
        
        alertDialog.show();
    }
    
    
}
