/*
 * Carries only a user id, handed to the parent constructor.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 广告参数
 */
public class EfunAdEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	public EfunAdEntity(String userId) {
		super(userId);
	}
}
