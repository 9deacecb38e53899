/*
 * Describes a permission request: the permission names, six texts for the prompts and buttons, and
 * the outcome callback. It extends EfunEntity directly with a null language, so it holds no user
 * or role data, and every value is fixed by the constructor and only read through getters.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunPermissionCallback;

/**
 * 权限申请参数：要申请的权限、各提示框的文字和结果回调
 */
public class EfunPermissionEntity extends EfunEntity {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as passed, not copied, so later changes to the caller's array show through
	 * getPermissions.
	 */
	private String[] permissions;
	private String preNoticeText;
	private String confirmButtonText;
	private String denyNoticeText;
	private String settingNoticeText;
	private String settingButtonText;
	private String cancelButtonText;
	/**
	 * Its onGrant and onDeny each receive a String array of permission names.
	 */
	private EfunPermissionCallback permissionCallback;

	public EfunPermissionEntity(String[] permissions, String preNoticeText, String confirmButtonText,
			String denyNoticeText, String settingNoticeText, String settingButtonText,
			String cancelButtonText, EfunPermissionCallback permissionCallback) {
		super(null);
		this.permissions = permissions;
		this.preNoticeText = preNoticeText;
		this.confirmButtonText = confirmButtonText;
		this.denyNoticeText = denyNoticeText;
		this.settingNoticeText = settingNoticeText;
		this.settingButtonText = settingButtonText;
		this.cancelButtonText = cancelButtonText;
		this.permissionCallback = permissionCallback;
	}

	public String[] getPermissions() {
		return permissions;
	}

	public String getPreNoticeText() {
		return preNoticeText;
	}

	public String getConfirmButtonText() {
		return confirmButtonText;
	}

	public String getDenyNoticeText() {
		return denyNoticeText;
	}

	public String getSettingNoticeText() {
		return settingNoticeText;
	}

	public String getSettingButtonText() {
		return settingButtonText;
	}

	public String getCancelButtonText() {
		return cancelButtonText;
	}

	public EfunPermissionCallback getPermissionCallback() {
		return permissionCallback;
	}
}
