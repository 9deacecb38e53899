/*
 * Turns app configuration into the objects the data module reports. builderGameConfig and
 * builderGameConfigCn read values from EfunResConfiguration, and from string resources, into a new
 * GameConfig. builderPost assembles one JSON record for a tracked action and copies the static
 * ACTION_KEY, ROLE and TIME into it. Those statics must therefore be set before posts are built,
 * or each record carries their declared defaults. All methods are static.
 */
package com.talnora.sdkdata.entity.params;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.sdkdata.entity.GameConfig;
import com.talnora.sdkdata.util.ParamUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据转换具体实现
 */
public class ParamsBuilder {
	/** 唯一标识key */
	public static String ACTION_KEY = "";
	/** 角色服 */
	public static String ROLE = "";
	/**
	 * These statics are written from outside this class. builderPost reads their current values
	 * into each record, so a change affects every later post.
	 */
	public static long TIME = 0;

	/** GameConfig游戏特定值 */
	public static Object builderGameConfig(Context context, String manifest) {
		// The method returns Object, so callers must cast the result to GameConfig to read its
		// fields.
		GameConfig config = new GameConfig();

		config.setAndroidManifest(manifest);
		config.setAppPlatform(EfunResConfiguration.getAppPlatform(context));
		config.setFbApplicationId(EfunResConfiguration
				.getApplicationId(context));
		config.setGoogleAnalyticsTrackingId(EfunResConfiguration
				.getGoogleAnalyticsTrackingId(context));

		config.setGameCode(EfunResConfiguration.getGameCode(context));
		config.setAppKey(EfunResConfiguration.getAppKey(context));
		config.setLanguage(EfunResConfiguration.getLanguage(context));

		// setAdsIds may leave the ad ids null. Its place in the sequence does not matter, since
		// each setter touches only its own field.
		setAdsIds(context, config);

		// All six preferred/spare URL pairs are filled here; the pay pair comes from the
		// getEfunPay getters.
		config.setLoginPreferredUrl(EfunResConfiguration
				.getLoginPreferredUrl(context));
		config.setLoginSpareUrl(EfunResConfiguration.getLoginSpareUrl(context));
		config.setAdsPreferredUrl(EfunResConfiguration
				.getAdsPreferredUrl(context));
		config.setAdsSpareUrl(EfunResConfiguration.getAdsSpareUrl(context));
		config.setPayPreferredUrl(EfunResConfiguration
				.getEfunPayPreferredUrl(context));
		config.setPaySpareUrl(EfunResConfiguration
				.getEfunPaySpareUrl(context));
		config.setFbPreferredUrl(EfunResConfiguration
				.getFBPreferredUrl(context));
		config.setFbSpareUrl(EfunResConfiguration.getFBSpareUrl(context));
		config.setGamePreferredDomainUrl(EfunResConfiguration
				.getGamePreferredUrl(context));
		config.setGameSpareDomainUrl(EfunResConfiguration
				.getGameSpareUrl(context));
		config.setDynamicPreferredUrl(EfunResConfiguration
				.getDynamicPreferredUrl(context));
		config.setDynamicSpareUrl(EfunResConfiguration
				.getDynamicSpareUrl(context));
		return config;
	}

	/** GameConfig游戏特定值（不含Facebook、统计及广告ID） */
	public static Object builderGameConfigCn(Context context, String manifest) {
		// Besides the ids the method comment names, this variant also leaves the fb and
		// game-domain URL pairs null.
		GameConfig config = new GameConfig();
		config.setAndroidManifest(manifest);
		config.setAppPlatform(EfunResConfiguration.getAppPlatform(context));
		config.setGameCode(EfunResConfiguration.getGameCode(context));
		config.setAppKey(EfunResConfiguration.getAppKey(context));
		config.setLanguage(EfunResConfiguration.getLanguage(context));
		config.setLoginPreferredUrl(EfunResConfiguration
				.getLoginPreferredUrl(context));
		config.setLoginSpareUrl(EfunResConfiguration.getLoginSpareUrl(context));
		config.setAdsPreferredUrl(EfunResConfiguration
				.getAdsPreferredUrl(context));
		config.setAdsSpareUrl(EfunResConfiguration.getAdsSpareUrl(context));
		config.setPayPreferredUrl(EfunResConfiguration
				.getEfunPayPreferredUrl(context));
		config.setPaySpareUrl(EfunResConfiguration
				.getEfunPaySpareUrl(context));
		config.setDynamicPreferredUrl(EfunResConfiguration
				.getDynamicPreferredUrl(context));
		config.setDynamicSpareUrl(EfunResConfiguration
				.getDynamicSpareUrl(context));
		return config;
	}

	/** 组装POST提交数据 */
	public static JSONObject builderPost(Context context,
			String[] actionName, String state, boolean isMethod, String msg,
			JSONArray params, boolean isVerifyConfig,
			String verifyConfigCode) {
		// A JSONException stops filling at the failing put. The object is still returned, holding
		// the keys put so far, and is never null.
		JSONObject postObject = new JSONObject();

		try {
			postObject.put("actionKey", ACTION_KEY);

			// actionName must hold at least two elements: index 0 is the English name and index 1
			// the localized one. A shorter array throws ArrayIndexOutOfBoundsException, which the
			// JSONException catch does not handle.
			postObject.put("enMethod", actionName[0]);

			// Only this log line uses the converted form; the record stores actionName[1] as
			// given.
			EfunLogUtil.logI("efundata",
					ParamUtils.string2Unicode(actionName[1]));
			postObject.put("cnMethod", actionName[1]);

			postObject.put("params", params);

			EfunLogUtil.logI("efundata", "橘色:" + ParamUtils.string2Unicode(ROLE));
			postObject.put("role", ROLE);
			postObject.put("time", TIME);

			postObject.put("gameCode",
					EfunResConfiguration.getGameCode(context));

			postObject.put("os", "android");

			postObject.put("isVerifyConfig", isVerifyConfig);
			postObject.put("verifyConfigCode", verifyConfigCode);

			// gameUrl is added only when isMethod is true. The same flag is also written as
			// isVerify4Role, so both keys reflect one argument.
			if (isMethod) {
				// 游戏域名
				String url = EfunResConfiguration.getGamePreferredUrl(context);
				postObject.put("gameUrl", url);
			}

			postObject.put("type", state);

			postObject.put("isVerify4Role", isMethod);

			// A null or empty msg becomes an empty string so the msg key is always present. With
			// org.json, put with a null value would remove the key instead.
			if (TextUtils.isEmpty(msg)) {
				msg = "";
			}
			ParamUtils.string2Unicode(msg);
			postObject.put("msg", msg);

			postObject.put("efunLanguage",
					EfunResConfiguration.getLanguage(context));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return postObject;
	}

	/** 设置广告相关ID */
	private static void setAdsIds(Context context, GameConfig config) {
		// The five ad ids are read from string resources only when ParamUtils.hasAdvertUtil() is
		// false; otherwise they stay null.
		if (!ParamUtils.hasAdvertUtil()) {
			/** AdRules */
			config.setChartBoostAppid(EfunResourceUtil.findStringByName(
							context, "efunChartBoostAppId"));
			config.setChartBoostAppsignature(EfunResourceUtil
					.findStringByName(context,
							"efunChartBoostAppSignature"));

			config.setAppflyerAppid(EfunResourceUtil.findStringByName(context,
					"efunAppflyerAppId"));
			config.setAdwordsConversionid(EfunResourceUtil
					.findStringByName(context, "efunGoogleAdsConversionId"));
			config.setAdwordsLable(EfunResourceUtil.findStringByName(context,
					"efunGoogleAdsLable"));
		}
	}

}
