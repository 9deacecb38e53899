package com.talnora.sdk.entrance.entity;

import com.talnora.platform.login.comm.callback.EfunLogoutListener;

/**
 * 登出参数。Like EfunLoginEntity, it carries no user, server or role fields.
 */
public final class EfunLogoutEntity extends EfunEntity {

	private static final long serialVersionUID = 1L;

	private EfunLogoutListener efunLogoutCallBack;

	public EfunLogoutEntity(EfunLogoutListener callback) {
		super(null);
		this.efunLogoutCallBack = callback;
	}

	public EfunLogoutListener getEfunLogoutCallBack() {
		return efunLogoutCallBack;
	}
}
