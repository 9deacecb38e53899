/*
 * Carries a role's photo, server name, role name and level, plus the callback for a
 * system-settings request. A second constructor carries only the callback.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.platform.login.comm.callback.EfunSystemSettingCallback;

public final class EfunSettingEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	private Bitmap rolePhoto;

	private String serverName;
	private String roleName;
	private String roleLevel;

	private EfunSystemSettingCallback efunSettingCallBack;

	public EfunSettingEntity(Bitmap rolePhoto, String serverName,
			String roleName, String roleLevel,
			EfunSystemSettingCallback efunSettingCallBack) {
		// Only server name, role name and role level are passed on; the first, second and fourth
		// base arguments are null.
		super(null, null, serverName, null, roleName, roleLevel);
		this.rolePhoto = rolePhoto;
		this.efunSettingCallBack = efunSettingCallBack;
	}

	public EfunSettingEntity(EfunSystemSettingCallback efunSettingCallBackc) {
		// The callback-only form leaves the photo null and passes null to the single-argument base
		// constructor.
		super(null);
		this.efunSettingCallBack = efunSettingCallBackc;
	}

	public EfunSystemSettingCallback getEfunSettingCallBack() {
		return efunSettingCallBack;
	}

	public Bitmap getRolePhoto() {
		return rolePhoto;
	}

	public void setEfunSettingCallBack(
			EfunSystemSettingCallback efunSettingCallBack) {
		this.efunSettingCallBack = efunSettingCallBack;
	}

	public void setRolePhoto(Bitmap rolePhoto) {
		this.rolePhoto = rolePhoto;
	}
}
