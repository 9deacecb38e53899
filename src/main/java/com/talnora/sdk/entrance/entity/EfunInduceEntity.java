/*
 * Holds a user id alone, passed straight to the parent constructor.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 诱导储值参数
 */
public class EfunInduceEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	public EfunInduceEntity(String userId) {
		super(userId);
	}
}
