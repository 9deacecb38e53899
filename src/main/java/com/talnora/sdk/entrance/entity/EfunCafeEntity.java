/*
 * Holds just a user id, passed on to the parent constructor.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 社区（Cafe）参数
 */
public class EfunCafeEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	public EfunCafeEntity(String userId) {
		super(userId);
	}
}
