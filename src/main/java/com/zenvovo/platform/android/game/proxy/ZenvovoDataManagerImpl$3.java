/*
 * Runnable that builds a GoatRole from captured role and server fields and sends it to the Goat
 * SDK's trackRole with enter type 10002. It also saves a JSON of the role id, name, server id and
 * name, and level through ZenvovoCustomManagerImpl.setLoginJson. Every field is captured once in
 * the constructor along with the outer manager and the activity, and run only reads them. Apart
 * from the enter type, its steps match the sibling Runnable that sends 10003.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.text.TextUtils;

import com.goatgames.sdk.GoatSDK;
import com.goatgames.sdk.bean.GoatRole;

import org.json.JSONObject;

class ZenvovoDataManagerImpl$3
	implements Runnable
{

	final ZenvovoDataManagerImpl outer;
	private final String val$role_gamegold_balance;
	private final String val$role_gameunion_id;
	private final String val$role_gameunion_name;
	private final String val$roleCTime;
	private final String val$roleID;
	private final String val$roleLevel;
	private final String val$roleName;
	private final String val$roleVip;
	private final Activity val$activity;
	private final String val$serverID;
	private final String val$serverName;

	ZenvovoDataManagerImpl$3(ZenvovoDataManagerImpl funcelldatamanagerimpl, String serverId, String server_name, String role_id, String role_name, String role_level, String role_gamegold_balance,
									 String roleVip, String role_gameunion_id, String role_gameunion_name, String role_create_time,
									 Activity activity)
	{
		outer = funcelldatamanagerimpl;
		val$serverID = serverId;
		val$serverName = server_name;
		val$roleID = role_id;
		val$roleName = role_name;
		val$roleLevel = role_level;
		val$role_gamegold_balance = role_gamegold_balance;
		val$roleVip = roleVip;
		val$role_gameunion_id = role_gameunion_id;
		val$role_gameunion_name = role_gameunion_name;
		val$roleCTime = role_create_time;
		val$activity = activity;

	}

	public void run()
	{
		GoatRole role = new GoatRole();
		role.setGoatServerId(val$serverID);
		role.setGoatServerName(val$serverName);
		role.setGoatRoleId(val$roleID);
		role.setGoatRoleName(val$roleName);
		// Null or empty level maps to 0, so "" gives 0 and "5" gives 5; any other non-digit text
		// throws.
		role.setGoatRoleLevel(TextUtils.isEmpty(val$roleLevel)?0: Integer.parseInt(val$roleLevel));
		role.setGoatBalance(val$role_gamegold_balance);
		// Unlike level, VIP is parsed with no empty check, so null or "" raises
		// NumberFormatException here, outside the try.
		role.setGoatVipLevel(Integer.parseInt(val$roleVip));
		role.setGoatPartyId(val$role_gameunion_id);
		role.setGoatPartyName(val$role_gameunion_name);
		role.setGoatGender(1);
		// The creation time string must parse as a long; a failure here stops run before the role
		// is tracked or the JSON saved.
		role.setGoatCreateTime(Long.parseLong(val$roleCTime));
		role.setGoatExt("自定义透传信息");
		// 10002 is this Runnable's enter type; the sibling Runnable sends 10003 and is otherwise
		// the same.
		role.setGoatEnterType(10002);

		// Any exception inside this block is swallowed, so neither the JSON save nor trackRole
		// failing reaches the caller.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("roleId", val$roleID);
			jsonObject.put("rolename", val$roleName);
			jsonObject.put("serverID", val$serverID);
			jsonObject.put("serverName", val$serverName);
			jsonObject.put("roleLevel", val$roleLevel);
			ZenvovoCustomManagerImpl zenvovoCustomManagerImpl = ZenvovoCustomManagerImpl.getInstance();
			// The JSON is saved before trackRole, so it is kept even when tracking fails.
			zenvovoCustomManagerImpl.setLoginJson(jsonObject);
			GoatSDK.getInstance().trackRole(val$activity,role,null);

		}catch (Exception e){

		}



	}
}
