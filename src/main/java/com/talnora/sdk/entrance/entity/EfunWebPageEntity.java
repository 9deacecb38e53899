/*
 * Describes a web page to open: a page type, an optional URL, one custom key/value pair, a width
 * and height ratio, and the callback. Entities come only from the static factories. Each factory
 * calls the private constructor with a type and callback, then fills the identity or URL fields
 * that type needs. Every value can still be changed through the setters afterwards.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunWebviewCallback;

public class EfunWebPageEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	public enum EfunWebPageType {
		/**
		 * Url打开
		 */
		DEFAULT,
		/**
		 * 弹出窗
		 */
		POP_WINDOW,
		/**
		 * Efun官网
		 */
		OFFICIAL_WEBSITE,
		/**
		 * 活动页
		 */
		ACTIVITIES,
		/**
		 * 评论页
		 */
		WEB_COMMENT,
		/**
		 * 公告
		 */
		ANNOUNCE,
		/**
		 * 广告墙
		 */
		ADWALL
	}

	private String webUrl;
	/**
	 * The DEFAULT initializer is always overwritten, because the only constructor assigns the type
	 * passed to it.
	 */
	private EfunWebPageType webPageType = EfunWebPageType.DEFAULT;
	private String key;
	private String value;
	/**
	 * Both ratios start at 1 and are stored without any range check.
	 */
	private float width = 1;// 宽比例
	private float height = 1;// 高比例

	private EfunWebviewCallback callback;

	private EfunWebPageEntity(EfunWebPageType webPageType,
			EfunWebviewCallback callback) {
		super(null);
		this.webPageType = webPageType;
		this.callback = callback;
	}

	public static EfunWebPageEntity getAdsWallEntity(
			EfunWebviewCallback callback) {
		return new EfunWebPageEntity(EfunWebPageType.ADWALL, callback);
	}

	public static EfunWebPageEntity getAnnounceEntity(
			EfunWebviewCallback callback) {
		return new EfunWebPageEntity(EfunWebPageType.ANNOUNCE, callback);
	}

	/**
	 * Fills role id, server code, role name and role level, but leaves the user id unset.
	 */
	public static EfunWebPageEntity getAppCommentEntity(String roleID,
			String roleName, String server, String level,
			EfunWebviewCallback callback) {
		EfunWebPageEntity entity = new EfunWebPageEntity(
				EfunWebPageType.WEB_COMMENT, callback);
		entity.setRoleId(roleID);
		entity.setServerCode(server);
		entity.setRoleName(roleName);
		entity.setRoleLevel(level);
		return entity;
	}

	/**
	 * Accepts any page type; fills user id, role id and server code, but not role name or level.
	 */
	public static EfunWebPageEntity getWebPageEntityWithType(
			EfunWebPageType webPageType, String userID, String roleID,
			String server, EfunWebviewCallback callback) {

		EfunWebPageEntity entity = new EfunWebPageEntity(webPageType, callback);
		entity.setUserId(userID);
		entity.setRoleId(roleID);
		entity.setServerCode(server);
		return entity;
	}

	/**
	 * Sets only the URL; every identity field stays as the single-argument base constructor left
	 * it.
	 */
	public static EfunWebPageEntity getWebPageEntityWithUrl(String url,
			EfunWebviewCallback callback) {
		EfunWebPageEntity entity = new EfunWebPageEntity(
				EfunWebPageType.DEFAULT, callback);
		entity.setWebUrl(url);
		return entity;
	}

	public EfunWebviewCallback getCallback() {
		return callback;
	}

	public String getCustomizedKey() {
		return key;
	}

	public String getCustomizedValue() {
		return value;
	}

	/**
	 * Builds a new two-element array {width, height} on every call, so writing into it does not
	 * change the entity; with the defaults it is {1, 1}.
	 */
	public float[] getScreenRatio() {
		return new float[] { width, height };
	}

	public EfunWebPageType getWebPageType() {
		return webPageType;
	}

	public String getWebUrl() {
		return webUrl;
	}

	public void setCallback(EfunWebviewCallback callback) {
		this.callback = callback;
	}

	/**
	 * Sets both halves of the pair at once; the two single setters below change one half and keep
	 * the other.
	 */
	public void setCustomized(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public void setCustomizedKey(String key) {
		this.key = key;
	}

	public void setCustomizedValue(String value) {
		this.value = value;
	}

	public void setScreenRatio(float widthRatio, float heightRatio) {
		this.width = widthRatio;
		this.height = heightRatio;
	}

	public void setWebPageType(EfunWebPageType webPageType) {
		this.webPageType = webPageType;
	}

	public void setWebUrl(String webUrl) {
		this.webUrl = webUrl;
	}

}
