/*
 * Stores the user id, sign and timestamp exactly as given, all as strings with read-only getters.
 * Null goes to the base entity's one-argument constructor.
 */
package com.talnora.sdk.entrance.entity;

/**
 * 当前登录的用户：用户id和登录返回的签名、时间戳
 */
public class EfunUser extends EfunEntity {

	private static final long serialVersionUID = 1L;

	private String userId;
	private String sign;
	private String timestamp;

	public EfunUser(String userId, String sign, String timestamp) {
		super(null);
		this.userId = userId;
		this.sign = sign;
		this.timestamp = timestamp;
	}

	public String getUserId() {
		return userId;
	}

	public String getSign() {
		return sign;
	}

	public String getTimestamp() {
		return timestamp;
	}
}
