/*
 * Keeps one shared copy of the current player's role data and user id, reached through
 * getInstance. cacheRoleInfo sets all five role fields at once and clearRoleInfo nulls all five.
 * userId is set on its own and is kept across clearRoleInfo, and the role getters return null
 * before any cache call or after a clear.
 */
package com.talnora.interfaces.common;

public class EfunDataCenter {
	/** 角色数据*/
	private String serverCode;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;

	private String userId; // 用户ID

	private static EfunDataCenter instance;

	private EfunDataCenter(){ }
	
	public static EfunDataCenter getInstance(){
		if(instance == null){
			synchronized(EfunDataCenter.class) {
				// The null check is repeated under the lock so that two threads that both saw null
				// create only one instance.
				if(instance == null){
					instance = new EfunDataCenter();
				}
			}
		}
		return instance;
	}

	// 缓存角色信息
	public void cacheRoleInfo(String serverCode, String serverName, String roleId, String roleName, String roleLevel) {
		this.serverCode = serverCode;
		this.serverName = serverName;
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
	}

	// 清空缓存的角色数据
	public void clearRoleInfo() {
		serverCode = null;
		serverName = null;
		roleId = null;
		roleName = null;
		roleLevel = null;
	}

	public String getRoleId() {
		return roleId;
	}

	public String getRoleLevel() {
		return roleLevel;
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

	public void setUserId(String userId) {
		this.userId = userId;
	}

}
