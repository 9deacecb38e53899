package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.OnCommentViewListener;

import java.util.HashMap;
import java.util.Map;

/**
 * 应用评价参数。The user id and server code come from the data center.
 */
public class EfunAppCommentEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	private Map<String, String> customizeds = new HashMap<>();
	private OnCommentViewListener onCommentViewListener;

	public EfunAppCommentEntity(String roleId, String roleName, String serverName, String roleLevel) {
		super(null, null, serverName, roleId, roleName, roleLevel);
	}

	/**
	 * Adds one customized key and value sent along with the comment record. A null key adds
	 * nothing.
	 */
	public void setCustomizeds(String key, String value) {
		if (key != null) {
			customizeds.put(key, value);
		}
	}

	public Map<String, String> getCustomizeds() {
		return customizeds;
	}

	public OnCommentViewListener getOnCommentViewListener() {
		return onCommentViewListener;
	}

	public void setOnCommentViewListener(OnCommentViewListener onCommentViewListener) {
		this.onCommentViewListener = onCommentViewListener;
	}
}
