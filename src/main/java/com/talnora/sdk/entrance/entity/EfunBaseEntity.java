/*
 * Carries the user, server and role identity that other request entities extend. The five shorter
 * constructors each pass nulls for the values they omit to the six-argument one. That constructor
 * replaces each null argument with the matching value from the EfunDataCenter singleton. This
 * fallback happens only at construction; the setters store whatever they are given, null included.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.interfaces.common.EfunDataCenter;

public class EfunBaseEntity extends EfunEntity {

	private static final long serialVersionUID = 1L;
	
	private String userId;
	private String serverCode;
	private String roleId;
	private String roleName;
	private String roleLevel;
	private String serverName;

	public EfunBaseEntity(String userId) {
		this(userId, null, null, null, null, null);
	}

	public EfunBaseEntity(String serverCode, String serverName) {
		this(null, serverCode, serverName, null, null, null);
	}

	public EfunBaseEntity(String roleId, String roleName, String roleLevel) {
		this(null, null, null, roleId, roleName, roleLevel);
	}

	public EfunBaseEntity(String userId, String roleId, String roleName, String roleLevel) {
		this(userId, null, null, roleId, roleName, roleLevel);
	}

	public EfunBaseEntity(String userId, String serverCode, String roleId, String roleName, String roleLevel) {
		this(userId, serverCode, null, roleId, roleName, roleLevel);
	}

	public EfunBaseEntity(String userId, String serverCode, String serverName, String roleId, String roleName, String roleLevel) {
		super(null);
		// Only null falls back; an empty string is kept as it is. For example, new
		// EfunBaseEntity("u1") keeps u1 and takes the other five fields from the data center.
		this.userId = userId == null ? EfunDataCenter.getInstance().getUserId() : userId;
		this.serverCode = serverCode == null ? EfunDataCenter.getInstance().getServerCode() : serverCode;
		this.serverName = serverName == null ? EfunDataCenter.getInstance().getServerName() : serverName;
		this.roleId = roleId == null ? EfunDataCenter.getInstance().getRoleId() : roleId;
		this.roleName = roleName == null ? EfunDataCenter.getInstance().getRoleName() : roleName;
		this.roleLevel = roleLevel == null ? EfunDataCenter.getInstance().getRoleLevel() : roleLevel;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleLevel() {
		// Whitespace is trimmed only on read, and the stored value keeps it. For example, a stored
		// " 12 " is returned as "12".
		return roleLevel == null ? null : roleLevel.trim();
	}

	public String getRoleName() {
		return roleName;
	}

	public String getServerCode() {
		return serverCode;
	}

	public String getServerName() {
		return serverName;
	}

	public String getUserId() {
		return userId;
	}

	public void setRoleId(String roleId) {
		this.roleId = roleId;
	}

	public void setRoleLevel(String roleLevel) {
		this.roleLevel = roleLevel;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public void setServerCode(String serverCode) {
		this.serverCode = serverCode;
	}

	public void setServerName(String serverName) {
		this.serverName = serverName;
	}

	/**
	 * Unlike the constructor, a null here stays null instead of falling back to the data center.
	 */
	public void setUserId(String userId) {
		this.userId = userId;
	}
}
