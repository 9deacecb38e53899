/*
 * Requests Android runtime permissions in steps that share the activity and entity stored by
 * requestPermissions. preDialog may first show an explanation dialog, guarded by a saved flag.
 * request then narrows the entity's permissions to those declared in the manifest and not yet
 * granted, and either grants at once or asks the system. The host must forward the system's answer
 * to requestPermissionResult, which reports a grant or passes the denied permissions to
 * denyDialog. denyDialog either runs request again or sends the user to the app settings page.
 */
package com.talnora.interfaces.feature.permission.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.db.EfunDatabase;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.feature.permission.IEfunPermission;
import com.talnora.sdk.entrance.entity.EfunPermissionEntity;

import java.util.ArrayList;

public class EfunPermissionDefault extends EfunBaseDelegate implements IEfunPermission {
	/**
	 * Key in Efun.db that records that the explanation dialog has been shown.
	 */
	private static final String PERMISSION_PRE_DIALOG = "permission_pre_dialog";
	/**
	 * Matched in requestPermissionResult, so answers to other requests are ignored.
	 */
	private static final int PERMISSION_REQUEST_CODE = 32;
	/**
	 * Set by requestPermissions and read by every other method, so requestPermissions must run
	 * before any result is forwarded.
	 */
	private Activity mActivity;
	private EfunPermissionEntity mPermissionEntity;
	
	/**
	 * 预先提示框，用于讲清楚为什么需要权限
	 */
	private void preDialog() {
		// Once the flag is saved, the explanation is skipped and the request goes straight out.
		if (EfunDatabase.getSimpleBoolean(mActivity, "Efun.db", PERMISSION_PRE_DIALOG)) {
			request();
			return;
		}
		// With neither explanation nor button text there is nothing to show, so the request is
		// made directly. If only one of the two is set, the dialog still appears.
		if (TextUtils.isEmpty(mPermissionEntity.getPreNoticeText()) && TextUtils.isEmpty(mPermissionEntity.getConfirmButtonText())) {
			request();
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(mPermissionEntity.getPreNoticeText());
		builder.setPositiveButton(mPermissionEntity.getConfirmButtonText(), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				request();
			}
		});
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				request();
			}
		});
		builder.create().show();
		// The flag is saved as soon as the dialog is shown, not when it is answered. The button
		// and a cancel both lead to request.
		EfunDatabase.saveSimpleInfo(mActivity, "Efun.db", PERMISSION_PRE_DIALOG, true);
	}
	
	/**
	 * 权限被拒绝后的提示框；若有权限被设为不再提醒，则引导去应用设置页
	 */
	private void denyDialog(final ArrayList<String> denyPermissions) {
		// flag ends true if any denied permission has no rationale to show, which Android reports
		// once the user has chosen not to be asked again; once true, it stays true. For [A with
		// rationale, B without] it goes false, then true. For [B, A] it is set true and stays
		// true.
		boolean flag = false;
		for (String permission : denyPermissions) {			
			if (flag || !ActivityCompat.shouldShowRequestPermissionRationale(mActivity, permission)) {
				flag = true;
			} else {
				flag = false;
			}
		}
		String message;
		if (flag && !TextUtils.isEmpty(mPermissionEntity.getSettingNoticeText())) {
			message = mPermissionEntity.getSettingNoticeText();
		} else {
			message = mPermissionEntity.getDenyNoticeText();
		}
		String confirmButtonText;
		if (flag && !TextUtils.isEmpty(mPermissionEntity.getSettingButtonText())) {
			confirmButtonText = mPermissionEntity.getSettingButtonText();
		} else {
			confirmButtonText = mPermissionEntity.getConfirmButtonText();
		}
		// If the chosen dialog lacks a message or button text, the denial is reported at once and
		// no dialog is shown.
		if (TextUtils.isEmpty(message) || TextUtils.isEmpty(confirmButtonText)) {
			if (mPermissionEntity.getPermissionCallback() != null) {
				mPermissionEntity.getPermissionCallback().onDeny(denyPermissions.toArray(new String[0]));
			}
			return;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		builder.setMessage(message);
		// When a permission can no longer be requested, the button reports onDeny with null rather
		// than the list, then opens this app's system settings page. Otherwise it calls request
		// again, which asks only for what is still missing.
		if (flag) {
			builder.setPositiveButton(confirmButtonText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (mPermissionEntity.getPermissionCallback() != null) {
						mPermissionEntity.getPermissionCallback().onDeny(null);
					}
					Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
					intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					intent.setData(Uri.fromParts("package", mActivity.getPackageName(), null));
					mActivity.startActivity(intent);
				}
			});
		} else {
			builder.setPositiveButton(confirmButtonText, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					request();
				}
			});
		}
		if (!TextUtils.isEmpty(mPermissionEntity.getCancelButtonText())) {
			builder.setNegativeButton(mPermissionEntity.getCancelButtonText(), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					if (mPermissionEntity.getPermissionCallback() != null) {
						mPermissionEntity.getPermissionCallback().onDeny(denyPermissions.toArray(new String[0]));
					}
				}
			});
		}
		// A back press or outside-touch cancel reports the same denied list as the negative
		// button.
		builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				if (mPermissionEntity.getPermissionCallback() != null) {
					mPermissionEntity.getPermissionCallback().onDeny(denyPermissions.toArray(new String[0]));
				}
			}
		});
		builder.create().show();
	}
	
	/**
	 * 检查清单中声明的权限，在安卓6.0及以上请求未授予的权限
	 */
	private void request() {
		ArrayList<String> permissions = new ArrayList<String>();
		try {
			// requestedPermissions comes from the manifest. Any exception here is printed and
			// leaves the list as built so far, so the method goes on with fewer or no permissions
			// to request.
			String[] permissionArray = mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions;
			if (permissionArray.length > 0 && mPermissionEntity.getPermissions().length > 0) {
				for (int index = 0; index < mPermissionEntity.getPermissions().length; index ++) {
					String permission = mPermissionEntity.getPermissions()[index];
					boolean flag = true;
					for (int count = 0; count < permissionArray.length; count ++) {
						if (permission.equals(permissionArray[count])) {
							if (ActivityCompat.checkSelfPermission(mActivity, permission) != PackageManager.PERMISSION_GRANTED) {
								permissions.add(permission);
							}
							flag = false;
							break;
						}
					}
					// A permission missing from the manifest is only logged; it is never
					// requested, yet it stays in the array that onGrant later receives.
					if (flag) {
						Log.e("efunlog", "this permission is not in manifest: " + permission);
					}
				}
			}			
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		// An empty list means nothing is left to ask, so onGrant gets the entity's full array,
		// including permissions skipped as absent from the manifest or already granted.
		if (permissions.isEmpty()) {
			if (mPermissionEntity.getPermissionCallback() != null) {
				mPermissionEntity.getPermissionCallback().onGrant(mPermissionEntity.getPermissions());
			}
		} else {
			// Below API 23 no request is made and no callback fires on this path.
			if (Build.VERSION.SDK_INT >= 23) {
				mActivity.requestPermissions(permissions.toArray(new String[0]), PERMISSION_REQUEST_CODE);				
			}
		}
	}

	@Override
	public void init(Activity activity) {
		
	}

	/**
	 * 处理权限回调
	 */
	@Override
	public void requestPermissionResult(Activity activity, int requestCode, final String[] permissions, int[] grantResults) {
		// Only answers carrying this class's request code are handled, and empty arrays are
		// ignored with no callback.
		if (requestCode == PERMISSION_REQUEST_CODE && permissions.length > 0 && grantResults.length > 0) {
			ArrayList<String> denyPermissions = new ArrayList<String>();
			for (int index = 0; index < grantResults.length; index ++) {
				if (grantResults[index] != PackageManager.PERMISSION_GRANTED) {
					denyPermissions.add(permissions[index]);
				}
			}
			// On a full grant, onGrant receives the system's array, which holds only what was
			// asked for, not the entity's full list as in request.
			if (denyPermissions.isEmpty()) {
				if (mPermissionEntity.getPermissionCallback() != null) {
					mPermissionEntity.getPermissionCallback().onGrant(permissions);					
				}
			} else {
				denyDialog(denyPermissions);
			}
		}
	}
	
	/**
	 * 实现权限申请
	 */
	@Override
	public void requestPermissions(Activity activity, EfunPermissionEntity entity) {
		mActivity = activity;
		mPermissionEntity = entity;
		preDialog();
	}
}
