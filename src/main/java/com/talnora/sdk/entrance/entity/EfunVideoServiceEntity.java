/*
 * Adds the role's VIP value and a remark, both plain strings, to the six role values the base
 * entity takes. Nothing here checks or converts them.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 视频服务参数
 */
public class EfunVideoServiceEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	private String roleVip;
	private String remark;

	public EfunVideoServiceEntity(String userId, String serverCode, String serverName, String roleId,
			String roleName, String roleLevel, String roleVip, String remark) {
		super(userId, serverCode, serverName, roleId, roleName, roleLevel);
		this.roleVip = roleVip;
		this.remark = remark;
	}

	public String getRoleVip() {
		return roleVip;
	}

	public String getRemark() {
		return remark;
	}
}
