/*
 * Plain bean with one name string, which stays null until setName is called.
 */
package com.talnora.sdkdata.entity;

/**
 * 上报的生命周期事件，name为生命周期方法名（如onCreate）
 */
public class Lifecycle {

	private String name;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
