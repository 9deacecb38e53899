/*
 * Groups the language, area description and screen value that go with a customer-service contact
 * request. All three are set by the constructor and can be replaced by the setters. Implementing
 * Serializable allows it to be placed in an Intent or Bundle extra.
 */
package com.talnora.os.bean;

import java.io.Serializable;

public class ContactCsBean implements Serializable{
	/**联系客服的相关信息：语言，区域，截屏等**/
	private String language;
	private String areaDesc;
	private String screen;
	public ContactCsBean(String language, String areaDesc, String screen) {
		super();
		this.language = language;
		this.areaDesc = areaDesc;
		this.screen = screen;
	}
	public String getAreaDesc() {
		return areaDesc;
	}
	public String getLanguage() {
		return language;
	}
	public String getScreen() {
		return screen;
	}
	public void setAreaDesc(String areaDesc) {
		this.areaDesc = areaDesc;
	}
	public void setLanguage(String language) {
		this.language = language;
	}
	public void setScreen(String screen) {
		this.screen = screen;
	}
	
}
