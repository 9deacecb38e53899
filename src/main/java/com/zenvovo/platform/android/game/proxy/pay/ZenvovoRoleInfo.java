/*
 * Plain holder of eight server and role values. All of them are strings, levels and gold balance
 * included, so numbers pass through as text and are never parsed or range-checked. Setters store
 * what they get, with no validation.
 */
package com.zenvovo.platform.android.game.proxy.pay;

/**
 * The role and server that a pay or a report is made for. Unset fields read as "".
 */
public class ZenvovoRoleInfo {
    /**
     * The empty-string defaults only hold until a setter runs. A setter stores null as given, so
     * after setServerId(null), getServerId() returns null.
     */
    private String serverId = "";
    private String serverName = "";
    private String roleId = "";
    private String roleName = "";
    private String roleLevel = "";
    private String vipLevel = "";
    /**
     * The balance is text, so "1000" and "1,000" are both kept exactly as supplied.
     */
    private String gameGoldBalance = "";
    private String gameUnionName = "";

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public String getVipLevel() {
        return vipLevel;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    public String getGameGoldBalance() {
        return gameGoldBalance;
    }

    public void setGameGoldBalance(String gameGoldBalance) {
        this.gameGoldBalance = gameGoldBalance;
    }

    public String getGameUnionName() {
        return gameUnionName;
    }

    public void setGameUnionName(String gameUnionName) {
        this.gameUnionName = gameUnionName;
    }
}
