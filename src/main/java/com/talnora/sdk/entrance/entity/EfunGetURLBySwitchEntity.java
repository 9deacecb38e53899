/*
 * Holds only a user id, handed on to the parent constructor.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 按开关取得网址的参数
 */
public class EfunGetURLBySwitchEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	public EfunGetURLBySwitchEntity(String userId) {
		super(userId);
	}
}
