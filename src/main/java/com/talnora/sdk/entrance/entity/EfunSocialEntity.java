/*
 * Parameters for the social feature, built from the user id alone.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 社群参数
 */
public class EfunSocialEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	public EfunSocialEntity(String userId) {
		super(userId);
	}
}
