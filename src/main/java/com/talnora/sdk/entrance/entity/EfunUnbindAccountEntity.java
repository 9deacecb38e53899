/*
 * Passes null to the base entity's one-argument constructor and keeps the unbind callback, which
 * getOnUnbindAccountCallback returns unchanged.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunUnbindAccountCallback;

/**
 * 解除第三方账号绑定参数
 */
public class EfunUnbindAccountEntity extends EfunEntity {

	private static final long serialVersionUID = 1L;

	private EfunUnbindAccountCallback onUnbindAccountCallback;

	public EfunUnbindAccountEntity(EfunUnbindAccountCallback callback) {
		super(null);
		this.onUnbindAccountCallback = callback;
	}

	public EfunUnbindAccountCallback getOnUnbindAccountCallback() {
		return onUnbindAccountCallback;
	}
}
