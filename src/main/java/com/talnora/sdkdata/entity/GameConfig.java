/*
 * Holds one game's configuration as plain String properties: the manifest text, platform, game
 * code, language and app key, several third-party and ad ids, and six preferred/spare pairs of
 * service URLs. It has no logic. Each getter returns its field and each setter overwrites it
 * without checks, so every field stays null until something sets it. ParamsBuilder creates and
 * fills instances, and which fields end up set depends on which builder method is used.
 */
package com.talnora.sdkdata.entity;

public class GameConfig {
	/**
	 * The field name is capitalised, so its setter can assign it without this: the parameter name
	 * differs only in case.
	 */
	private String AndroidManifest;
	private String appPlatform;
	private String gameCode;
	private String language;
	private String appKey;
	private String fbApplicationId;
	private String googleAnalyticsTrackingId;

	/** AdRules */
	public String getChartBoostAppid() {
		return chartBoostAppid;
	}

	/**
	 * The five ad-id fields behind these accessors are declared near the end of the class.
	 * ParamsBuilder.setAdsIds fills them only when ParamUtils.hasAdvertUtil() returns false;
	 * otherwise they stay null.
	 */
	public void setChartBoostAppid(String chartBoostAppid) {
		this.chartBoostAppid = chartBoostAppid;
	}

	public String getChartBoostAppsignature() {
		return chartBoostAppsignature;
	}

	public void setChartBoostAppsignature(String chartBoostAppsignature) {
		this.chartBoostAppsignature = chartBoostAppsignature;
	}

	public String getAppflyerAppid() {
		return appflyerAppid;
	}

	public void setAppflyerAppid(String appflyerAppid) {
		this.appflyerAppid = appflyerAppid;
	}

	public String getAdwordsConversionid() {
		return adwordsConversionid;
	}

	public void setAdwordsConversionid(String adwordsConversionid) {
		this.adwordsConversionid = adwordsConversionid;
	}

	public String getAdwordsLable() {
		return adwordsLable;
	}

	public void setAdwordsLable(String adwordsLable) {
		this.adwordsLable = adwordsLable;
	}

	public String getAndroidManifest() {
		return AndroidManifest;
	}

	/**
	 * Java is case-sensitive, so the bare name on the left is the field and the right side is the
	 * parameter. If the two names were made identical, this. would be needed to keep the
	 * assignment working.
	 */
	public void setAndroidManifest(String androidManifest) {
		AndroidManifest = androidManifest;
	}

	public String getAppPlatform() {
		return appPlatform;
	}

	public void setAppPlatform(String appPlatform) {
		this.appPlatform = appPlatform;
	}

	public String getGameCode() {
		return gameCode;
	}

	public void setGameCode(String gameCode) {
		this.gameCode = gameCode;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public String getAppKey() {
		return appKey;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public String getFbApplicationId() {
		return fbApplicationId;
	}

	public void setFbApplicationId(String fbApplicationId) {
		this.fbApplicationId = fbApplicationId;
	}

	public String getGoogleAnalyticsTrackingId() {
		return googleAnalyticsTrackingId;
	}

	public void setGoogleAnalyticsTrackingId(String googleAnalyticsTrackingId) {
		this.googleAnalyticsTrackingId = googleAnalyticsTrackingId;
	}

	/** DynamicDomain */
	public String getLoginPreferredUrl() {
		return LoginPreferredUrl;
	}

	/**
	 * This setter uses the same case-only distinction as setAndroidManifest, and all twelve URL
	 * setters follow it: the capitalised name is the field, the lowercase-first name the
	 * parameter.
	 */
	public void setLoginPreferredUrl(String loginPreferredUrl) {
		LoginPreferredUrl = loginPreferredUrl;
	}

	/**
	 * Each preferred URL has a spare counterpart; this class stores both and never chooses between
	 * them.
	 */
	public String getLoginSpareUrl() {
		return LoginSpareUrl;
	}

	public void setLoginSpareUrl(String loginSpareUrl) {
		LoginSpareUrl = loginSpareUrl;
	}

	public String getAdsPreferredUrl() {
		return AdsPreferredUrl;
	}

	public void setAdsPreferredUrl(String adsPreferredUrl) {
		AdsPreferredUrl = adsPreferredUrl;
	}

	public String getAdsSpareUrl() {
		return AdsSpareUrl;
	}

	public void setAdsSpareUrl(String adsSpareUrl) {
		AdsSpareUrl = adsSpareUrl;
	}

	public String getPayPreferredUrl() {
		return PayPreferredUrl;
	}

	public void setPayPreferredUrl(String payPreferredUrl) {
		PayPreferredUrl = payPreferredUrl;
	}

	public String getPaySpareUrl() {
		return PaySpareUrl;
	}

	public void setPaySpareUrl(String paySpareUrl) {
		PaySpareUrl = paySpareUrl;
	}

	/**
	 * builderGameConfigCn leaves this pair and the game-domain pair null, because it fills only
	 * the login, ads, pay and dynamic pairs.
	 */
	public String getFbPreferredUrl() {
		return FbPreferredUrl;
	}

	public void setFbPreferredUrl(String fbPreferredUrl) {
		FbPreferredUrl = fbPreferredUrl;
	}

	public String getFbSpareUrl() {
		return FbSpareUrl;
	}

	public void setFbSpareUrl(String fbSpareUrl) {
		FbSpareUrl = fbSpareUrl;
	}

	public String getGamePreferredDomainUrl() {
		return GamePreferredDomainUrl;
	}

	public void setGamePreferredDomainUrl(String gamePreferredDomainUrl) {
		GamePreferredDomainUrl = gamePreferredDomainUrl;
	}

	public String getGameSpareDomainUrl() {
		return GameSpareDomainUrl;
	}

	public void setGameSpareDomainUrl(String gameSpareDomainUrl) {
		GameSpareDomainUrl = gameSpareDomainUrl;
	}

	public String getDynamicPreferredUrl() {
		return DynamicPreferredUrl;
	}

	public void setDynamicPreferredUrl(String dynamicPreferredUrl) {
		DynamicPreferredUrl = dynamicPreferredUrl;
	}

	public String getDynamicSpareUrl() {
		return DynamicSpareUrl;
	}

	public void setDynamicSpareUrl(String dynamicSpareUrl) {
		DynamicSpareUrl = dynamicSpareUrl;
	}

	/**
	 * These fields are declared after the accessors that use them; where a field sits in a class
	 * does not affect Java field access.
	 */
	private String adwordsConversionid;
	private String adwordsLable;
	private String chartBoostAppid;
	private String chartBoostAppsignature;
	private String appflyerAppid;

	/** 动态域名 */
	private String LoginPreferredUrl;
	/**
	 * These URL fields come in preferred/spare pairs, and each is filled from the matching
	 * EfunResConfiguration getter.
	 */
	private String LoginSpareUrl;
	private String AdsPreferredUrl;
	private String AdsSpareUrl;
	private String PayPreferredUrl;
	private String PaySpareUrl;
	private String FbPreferredUrl;
	private String FbSpareUrl;
	private String GamePreferredDomainUrl;
	private String GameSpareDomainUrl;
	private String DynamicPreferredUrl;
	private String DynamicSpareUrl;

}
