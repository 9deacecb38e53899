/*
 * Holds string constants whose values are each spelled exactly like their own field names, mixed
 * case included, such as platForm and isUseVpn. The class has no methods and no state beyond these
 * static finals.
 */
package com.talnora.platform.login.comm.constant;

public class HttpParamsKey {

	/**
	 * The value, not the field name, is what callers get, so editing a value changes the string at
	 * every use without any compile error. Renaming a field breaks its references, while the value
	 * stays the same.
	 */
	public final static String advertiser = "advertiser";
	public final static String mac = "mac";
	public final static String imei = "imei";
	public final static String androidid = "androidid";
	public final static String loginName = "loginName";
	public final static String loginPwd = "loginPwd";
	public final static String ip = "ip";
	public final static String deviceType = "deviceType";
	public final static String systemVersion = "systemVersion";
	public final static String systemLanguage = "systemLanguage";
	public final static String partner = "partner";
	public final static String platForm = "platForm";
	public final static String referrer = "referrer";
	public final static String appPlatform = "appPlatform";
	public final static String loginid = "loginid";
	public final static String thirdPlate = "thirdPlate";
	public final static String isUseVpn = "isUseVpn";
	public final static String params = "params";
	public final static String signature = "signature";
	public final static String auth = "auth";

	/**
	 * The blank line splits the constants into two groups. The only rule both groups share is that
	 * each value equals its field name.
	 */
	public final static String language = "language";
	public final static String systemIsoCode = "systemIsoCode";
	public final static String type = "type";
	public final static String userId = "userId";
	public final static String gameCode = "gameCode";
	public final static String appKey = "appKey";
	public final static String timestamp = "timestamp";
	public final static String email = "email";
	public final static String newPwd = "newPwd";
	public final static String phone = "phone";
	public final static String value = "value";
	public final static String typeNames = "typeNames";
	public final static String code = "code";
	public final static String forceCode = "forceCode";
	public final static String hasBindEfun = "hasBindEfun";
	public final static String undoCancelToken = "undoCancelToken";
	public final static String verCode = "verCode";
}
