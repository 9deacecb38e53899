/*
 * Plain holder for values sent with requests: the advertiser and partner names, the SDK language,
 * and a preferred and a spare URL. It has only getters and setters, so every field is null until
 * set and nothing validates the values.
 */
package com.talnora.os.bean;

/** 请求附带的信息 */
public class RequestInfoBean {
	/**广告商**/
	private String advertisersName;
	/**渠道**/
	private String partnerName;
	/**默认URL**/
	private String preferredUrl;
	/**语言**/
	private String sdkLanguage;
	/**备用URL**/
	private String sparedUrl;
	
	public String getAdvertisersName() {
		return advertisersName;
	}
	public String getPartnerName() {
		return partnerName;
	}
	/**
	 * No method here chooses between the preferred and spare URL.
	 */
	public String getPreferredUrl() {
		return preferredUrl;
	}
	public String getSdkLanguage() {
		return sdkLanguage;
	}
	public String getSparedUrl() {
		return sparedUrl;
	}
	public void setAdvertisersName(String advertisersName) {
		this.advertisersName = advertisersName;
	}
	public void setPartnerName(String partnerName) {
		this.partnerName = partnerName;
	}
	public void setPreferredUrl(String preferredUrl) {
		this.preferredUrl = preferredUrl;
	}
	public void setSdkLanguage(String sdkLanguage) {
		this.sdkLanguage = sdkLanguage;
	}
	public void setSparedUrl(String sparedUrl) {
		this.sparedUrl = sparedUrl;
	}
	
}
