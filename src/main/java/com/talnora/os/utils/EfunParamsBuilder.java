/*
 * Uses reflection to turn an object's own instance fields into request parameters, keyed by field
 * name with each value's toString.
 */
package com.talnora.os.utils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 将bean的字段转为请求参数
 */
public class EfunParamsBuilder {

	/**
	 * Each non-static field with a value becomes name=value, in declaration order.
	 */
	public static Map<String, String> getObjParams(Object bean) {
		Map<String, String> params = new LinkedHashMap<String, String>();
		// getDeclaredFields leaves out inherited fields, and the LinkedHashMap keeps the order it
		// returns.
		for (Field field : bean.getClass().getDeclaredFields()) {
			if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
				continue;
			}
			try {
				field.setAccessible(true);
				Object value = field.get(bean);
				// Null fields are left out, while primitive fields are always present, so false
				// becomes "false".
				if (value != null) {
					params.put(field.getName(), value.toString());
				}
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return params;
	}
}
