/*
 * Plain holder of a country name and its dialling code string, with getters and setters and no
 * checks.
 */
package com.talnora.os.bean;

/**
 * 国家名和区号（"+code"）
 */
public class CountryBean {
	private String countryName;
	private String code;

	public String getCountryName() {
		return countryName;
	}

	public void setCountryName(String countryName) {
		this.countryName = countryName;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}
}
