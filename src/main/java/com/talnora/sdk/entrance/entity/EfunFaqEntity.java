/*
 * Holds only a user id, which goes to the parent constructor.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 客服FAQ参数
 */
public class EfunFaqEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	public EfunFaqEntity(String userId) {
		super(userId);
	}
}
