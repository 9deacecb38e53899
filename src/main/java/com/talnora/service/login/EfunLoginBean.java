/*
 * Models the server's reply to the account calls: a result code, a message and a nested data
 * object that carries an event, a session token and a status. Both classes are Serializable beans
 * filled through their setters.
 */
package com.talnora.service.login;

import java.io.Serializable;

/**
 * 登录返回对应的实体
 *
 */
public class EfunLoginBean implements Serializable {

	/**
	 * Payload of a reply. Its three fields are package-private and have no checks, so each is null
	 * until its setter runs.
	 */
	public static class LoginSessionToken implements Serializable {

		String event;

		public String getEvent() {
			return event;
		}

		public String getSessionToken() {
			return sessionToken;
		}

		public String getStatus() {
			return status;
		}

		public void setEvent(String event) {
			this.event = event;
		}

		public void setSessionToken(String sessionToken) {
			this.sessionToken = sessionToken;
		}

		public void setStatus(String status) {
			this.status = status;
		}
		String sessionToken;
		String status;

		//账号绑定状态码
		public static String ACCOUNT_HAS_BOUND = "ACCOUNT_HAS_BOUND";
		/**
		 * Status values a caller can compare against getStatus(); they are public static but not
		 * final.
		 */
		public static String ACCOUNT_WARN_LOGIN = "ACCOUNT_WARN_LOGIN";
	}

	/**
	 * Result code of the reply, kept as a string rather than a number; null until setCode runs.
	 */
	private String code;
	private LoginSessionToken data;
	private String message;

	public String getCode() {
		return code;
	}

	public LoginSessionToken getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public void setData(LoginSessionToken data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

}
