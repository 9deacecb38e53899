/*
 * Runs a runtime-permission request in three stages: a pre-prompt popup, the system request, then
 * a follow-up dialog when anything is denied. requestPermissions stores the activity and the
 * permission entity, then shows PermissionDialog; its onFinish starts request(). request() asks
 * the system only for permissions that are declared in the manifest and not yet granted. The host
 * activity must forward its result to requestPermissionResult. Any denial goes to denyDialog,
 * which either retries request() or sends the user to the app's system settings. Every outcome is
 * reported through the entity's optional callback as onGrant or onDeny.
 */
package com.talnora.interfaces.feature.permission.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.feature.permission.IEfunPermission;
import com.talnora.permission.popup.PermissionDialog;
import com.talnora.permission.popup.callback.EfunPermissionPopupCallback;
import com.talnora.sdk.entrance.entity.EfunPermissionEntity;

import java.util.ArrayList;

public class EfunPermissionKR extends EfunBaseDelegate implements IEfunPermission {

    /**
     * Tags the system request in request() so that requestPermissionResult can ignore results for
     * other request codes.
     */
    private static final int PERMISSION_REQUEST_CODE = 31;

    /**
     * Set by requestPermissions and read by request, requestPermissionResult and denyDialog, so
     * requestPermissions must run before any of them.
     */
    private EfunPermissionEntity mPermissionEntity;

    private Activity mActivity;

    @Override
    public void init(Activity activity) {
    }

    /**
     * The fields are stored before the popup is shown because request() reads them only later,
     * from the popup's onFinish callback.
     */
    @Override
    public void requestPermissions(final Activity activity, final EfunPermissionEntity permissionEntity) {
        mActivity = activity;
        mPermissionEntity = permissionEntity;
        PermissionDialog.popupPermissionDialog(activity, new EfunPermissionPopupCallback() {
            @Override
            public void onFinish() {
                request();
            }
        });
    }

    @Override
    public void requestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        // Results with another request code, or with empty arrays, are ignored and produce no
        // callback.
        if (requestCode == PERMISSION_REQUEST_CODE && permissions.length > 0 && grantResults.length > 0) {
            //deny permission
            ArrayList<String> deny = new ArrayList<>();
            // Both arrays are index-matched. For example, permissions [CAMERA, RECORD_AUDIO] with
            // results [GRANTED, DENIED] give deny = [RECORD_AUDIO].
            for (int i = 0; i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    deny.add(permissions[i]);
                }
            }
            if (deny.isEmpty()) {
                //all grant
                if (mPermissionEntity.getPermissionCallback() != null) {
                    // Passes the system's array, which holds only the permissions actually
                    // requested, not the entity's full list.
                    mPermissionEntity.getPermissionCallback().onGrant(permissions);
                }
            } else {
                //deny permission, show next dialog
                denyDialog(deny);
            }
        }
    }

    /**
     * Keeps each entity permission that is in the manifest's requested permissions but not yet
     * granted. If none remain it reports onGrant. Otherwise it asks the system, and the answer
     * comes back through requestPermissionResult.
     */
    private void request() {
        ArrayList<String> needRequest = new ArrayList<>();
        try {
            PackageManager manager = mActivity.getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo(mActivity.getPackageName(),
                    PackageManager.GET_PERMISSIONS);
            String[] manifestList = packageInfo.requestedPermissions;
            // If either list is empty, nothing is collected, so the method falls through to the
            // onGrant branch.
            if (manifestList.length > 0 && mPermissionEntity.getPermissions().length > 0) {
                for (int i = 0; i < mPermissionEntity.getPermissions().length; i++) {
                    boolean noManifest = true;
                    String permission = mPermissionEntity.getPermissions()[i];
                    for (int j = 0; j < manifestList.length; j++) {
                        // Matching is exact string equality against the manifest entries.
                        if (permission.equals(manifestList[j])) {
                            noManifest = false;
                            //declared permission, if it  is not granted ,then request
                            if (ActivityCompat.checkSelfPermission(mActivity, permission)
                                    != PackageManager.PERMISSION_GRANTED) {
                                needRequest.add(permission);
                            }
                            // Stops at the first manifest match, so a permission is added at most
                            // once per entity entry.
                            break;
                        }
                    }
                    if (noManifest) {
                        Log.e("efunlog", "this permission is not in manifest: " + permission);
                    }
                }
            }
        } catch (Exception e) {
            // The exception is only printed, and needRequest keeps whatever was collected before
            // it. If it failed before adding anything, the code below reports onGrant.
            e.printStackTrace();
        }
        if (needRequest.isEmpty()) {
            //all grant
            if (mPermissionEntity.getPermissionCallback() != null) {
                // Reports the entity's whole list, including permissions that were skipped because
                // they are absent from the manifest.
                mPermissionEntity.getPermissionCallback()
                        .onGrant(mPermissionEntity.getPermissions());
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Activity.requestPermissions exists only from API 23. Below that, a non-empty list
            // leads to no request and no callback.
            mActivity.requestPermissions(needRequest.toArray(
                    new String[0]), PERMISSION_REQUEST_CODE);
        }
    }

    private void denyDialog(final ArrayList<String> deny) {
        // Becomes true if any denied permission has no rationale to show, which the code treats as
        // needing the system settings page instead of another prompt.
        boolean isNeedShowGotoSetting = false;
        for (String permission : deny) {
            // Example: deny = [CAMERA, RECORD_AUDIO] where CAMERA returns false for the rationale
            // check gives true.
            isNeedShowGotoSetting = isNeedShowGotoSetting ||
                    !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission);
        }
        final String tipMessage;
        // The settings text is used only when it is non-empty. Otherwise the plain deny text is
        // used even in the settings case.
        if (isNeedShowGotoSetting && !TextUtils.isEmpty(mPermissionEntity.getSettingNoticeText())) {
            tipMessage = mPermissionEntity.getSettingNoticeText();
        } else {
            tipMessage = mPermissionEntity.getDenyNoticeText();
        }
        final String tipButton;
        if (isNeedShowGotoSetting && !TextUtils.isEmpty(mPermissionEntity.getSettingButtonText())) {
            tipButton = mPermissionEntity.getSettingButtonText();
        } else {
            tipButton = mPermissionEntity.getConfirmButtonText();
        }
        // With no message or no button text, no dialog is shown and the denial is reported
        // straight away.
        if (TextUtils.isEmpty(tipMessage) || TextUtils.isEmpty(tipButton)) {
            if (mPermissionEntity.getPermissionCallback() != null) {
                mPermissionEntity.getPermissionCallback().onDeny(deny.toArray(new String[0]));
            }
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage(tipMessage);
        if (isNeedShowGotoSetting) {
            builder.setPositiveButton(tipButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mPermissionEntity.getPermissionCallback() != null) {
                        // Reports onDeny with null rather than the list before leaving for
                        // settings. Nothing here reports what the user changes there.
                        mPermissionEntity.getPermissionCallback().onDeny(null);
                    }
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    // Needed when starting the settings activity as a new task.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Uri uri = Uri.fromParts("package", mActivity.getPackageName(), null);
                    intent.setData(uri);
                    mActivity.startActivity(intent);
                }
            });
        } else {
            builder.setPositiveButton(tipButton, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The retry re-reads the manifest and current grant state, so permissions
                    // granted in the meantime are dropped from the new request.
                    request();
                }
            });
        }
        // The cancel button is optional. Without it, the dialog can end only through the positive
        // button or cancellation.
        if (!TextUtils.isEmpty(mPermissionEntity.getCancelButtonText())) {
            builder.setNegativeButton(mPermissionEntity.getCancelButtonText(), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    if (mPermissionEntity.getPermissionCallback() != null) {
                        mPermissionEntity.getPermissionCallback().onDeny(deny.toArray(new String[0]));
                    }
                }
            });
        }
        // Back press or an outside touch cancels the dialog and reports the same denied list as
        // the cancel button.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mPermissionEntity.getPermissionCallback() != null) {
                    mPermissionEntity.getPermissionCallback().onDeny(deny.toArray(new String[0]));
                }
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
