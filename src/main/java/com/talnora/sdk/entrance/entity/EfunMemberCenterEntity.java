/*
 * Member-centre parameters: user, server and role values go to the parent, and the entity adds
 * roleVip, a role picture and a callback, all set once in the constructor and only read
 * afterwards.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunMemberCenterCallback;

/**
 * 会员中心参数
 */
public class EfunMemberCenterEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	private String roleVip;
	private Bitmap rolePhoto;
	/**
	 * Its onProcessFinished gets an int page code and an untyped message.
	 */
	private EfunMemberCenterCallback memberCenterCallback;

	public EfunMemberCenterEntity(String userId, String serverCode, String serverName, String roleId,
			String roleName, String roleLevel, String roleVip, Bitmap rolePhoto,
			EfunMemberCenterCallback memberCenterCallback) {
		super(userId, serverCode, serverName, roleId, roleName, roleLevel);
		this.roleVip = roleVip;
		this.rolePhoto = rolePhoto;
		this.memberCenterCallback = memberCenterCallback;
	}

	public String getRoleVip() {
		return roleVip;
	}

	public Bitmap getRolePhoto() {
		return rolePhoto;
	}

	public EfunMemberCenterCallback getMemberCenterCallback() {
		return memberCenterCallback;
	}
}
