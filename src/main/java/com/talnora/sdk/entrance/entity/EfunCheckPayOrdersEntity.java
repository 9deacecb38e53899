/*
 * Holds user, server and role values for checking Google Play orders, plus an EfunPayCallBack
 * fixed at construction with no setter; unlike the customer-service entity it passes no server
 * name.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.core.callback.EfunPayCallBack;

/**
 * 查询未完成订单的参数
 */
public class EfunCheckPayOrdersEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	private EfunPayCallBack efunPayCallBack;

	public EfunCheckPayOrdersEntity(String userId, String serverCode, String roleId, String roleName,
			String roleLevel, EfunPayCallBack efunPayCallBack) {
		super(userId, serverCode, roleId, roleName, roleLevel);
		this.efunPayCallBack = efunPayCallBack;
	}

	public EfunPayCallBack getEfunPayCallBack() {
		return efunPayCallBack;
	}
}
