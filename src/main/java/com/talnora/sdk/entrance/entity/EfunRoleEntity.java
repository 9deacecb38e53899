/*
 * Adds no fields: the six role-login values, server name included, go unchanged to the base
 * constructor.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 角色登录参数
 */
public class EfunRoleEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	public EfunRoleEntity(String userId, String serverCode, String serverName, String roleId,
			String roleName, String roleLevel) {
		super(userId, serverCode, serverName, roleId, roleName, roleLevel);
	}
}
