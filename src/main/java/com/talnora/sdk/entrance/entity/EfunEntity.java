/*
 * Root of the SDK's parameter entities: keeps an optional language and renders any subclass as
 * JSON text by reflection.
 */
package com.talnora.sdk.entrance.entity;

import org.json.JSONObject;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * 所有SDK接口参数实体的基类
 */
public class EfunEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private String language;

	public EfunEntity(String language) {
		this.language = language;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	/**
	 * The plain values of the entity and its parents (strings, numbers, booleans and enums) as a
	 * JSON object. Callbacks and pictures are left out.
	 */
	@Override
	public String toString() {
		JSONObject json = new JSONObject();
		for (Class<?> clz = getClass(); clz != Object.class; clz = clz.getSuperclass()) {
			for (Field field : clz.getDeclaredFields()) {
				if (Modifier.isStatic(field.getModifiers())) {
					continue;
				}
				Class<?> type = field.getType();
				// Arrays and maps fail this test as well, so EfunPermissionEntity's permissions
				// array and EfunAppCommentEntity's customizeds never appear.
				if (type.isPrimitive() || type == String.class || Number.class.isAssignableFrom(type)
						|| type == Boolean.class || type.isEnum()) {
					try {
						field.setAccessible(true);
						Object value = field.get(this);
						// The loop walks from the runtime class up toward Object, so if a subclass
						// and a parent both declare a field with one name, the subclass value is
						// put first and has() blocks the later one.
						if (!json.has(field.getName())) {
							// Values are stored as text, so an int 5 becomes "5" and true becomes
							// "true"; null becomes JSON null.
							json.put(field.getName(), value == null ? JSONObject.NULL : String.valueOf(value));
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
		}
		return json.toString();
	}
}
