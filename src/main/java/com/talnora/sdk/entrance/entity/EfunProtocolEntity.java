/*
 * Holds a single user id and hands it to the one-argument base constructor, adding no fields.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 用户协议参数
 */
public class EfunProtocolEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	public EfunProtocolEntity(String userId) {
		super(userId);
	}
}
