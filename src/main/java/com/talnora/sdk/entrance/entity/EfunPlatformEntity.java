package com.talnora.sdk.entrance.entity;

/**
 * 悬浮平台参数
 */
public class EfunPlatformEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	private String remark;
	/**
	 * The float button starts on the left. A scale below zero leaves the platform's own default
	 * height.
	 */
	private boolean showOnRightSide = false;
	private float iconLocationScale = -1f;

	public EfunPlatformEntity(String userId, String serverCode, String roleId, String roleName,
			String roleLevel, String remark) {
		super(userId, serverCode, roleId, roleName, roleLevel);
		this.remark = remark;
	}

	public String getRemark() {
		return remark;
	}

	public boolean isShowOnRightSide() {
		return showOnRightSide;
	}

	public float getIconLocationScale() {
		return iconLocationScale;
	}
}
