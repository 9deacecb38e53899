/*
 * Carries a user id alone, passed to the parent constructor.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 论坛参数
 */
public class EfunFormEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	public EfunFormEntity(String userId) {
		super(userId);
	}
}
