/*
 * Carries only the user id, given to the parent constructor.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 异步取得用户信息的参数
 */
public class EfunGetUserEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	public EfunGetUserEntity(String userId) {
		super(userId);
	}
}
