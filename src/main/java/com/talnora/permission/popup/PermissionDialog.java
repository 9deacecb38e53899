/*
 * Collects the app's requested permissions into a message below a localized intro and shows it in
 * an alert with one confirm button; the callback is fired from the dismiss listener.
 */
package com.talnora.permission.popup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.permission.popup.callback.EfunPermissionPopupCallback;

/**
 * The notice of the app's permissions shown before they are asked for (KR); the callback gets
 * onFinish when it is closed.
 */
public class PermissionDialog {

    public static void popupPermissionDialog(Activity activity, final EfunPermissionPopupCallback callback) {
        StringBuilder message = new StringBuilder(EfunResourceUtil.findStringByName(activity, "web_permission_popup_message"));
        try {
            // GET_PERMISSIONS is needed for requestedPermissions to be filled.
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_PERMISSIONS);
            // This is null when the manifest requests nothing, and the message is then just the
            // intro.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    // Keeps the part after the last dot, so android.permission.CAMERA becomes
                    // CAMERA; a name without a dot stays whole.
                    message.append("\n").append(permission.substring(permission.lastIndexOf('.') + 1));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The dialog still shows, with only the intro.
            e.printStackTrace();
        }
        new AlertDialog.Builder(activity)
                .setTitle(EfunResourceUtil.findStringByName(activity, "web_permission_popup_title"))
                .setMessage(message)
                .setPositiveButton(EfunResourceUtil.findStringByName(activity, "web_permission_popup_confirm"), null)
                .setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (callback != null) {
                            callback.onFinish();
                        }
                    }
                })
                .show();
    }
}
