/*
 * Implements the login interface with empty login and logout, field checks for system settings and
 * the member center, and phone binding. systemSetting and efunMemberCenter only check the role
 * photo, role name, server name and role level, and log an error when one is missing. bindPhone
 * and bind read the saved login response for uid, timestamp and sign. They then open a
 * bindPhone.html page in a Custom Tab or ask EfunCheckBindPhone for the binding state. The state
 * check reports 1 or 2 to the callback captured when it starts; opening the page sets
 * mCustomTabsOpened and delivers no result.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;
import android.util.Log;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.callback.EfunAccountSettingCallback;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;

/**
 * 
 * 实现类
 */
public class EfunLoginGB extends EfunBaseProduct implements IEfunLogin {

	private static final String TAG = EfunLoginGB.class.getSimpleName();

	public EfunLoginGB() {

	}

	/**
	 * Replaced by each bindPhone or bind call that passes the login check. The state-check
	 * listeners copy it into a local first and never read this field later.
	 */
	private EfunBindCallback callback;
	//是否打开了customtabs
	private boolean mCustomTabsOpened = false;

	@Override
	public void login(final Activity activity, EfunLoginEntity entity) {

	}

	@Override
	public void logout(final Activity activity, final EfunLogoutEntity entity) {

	}

	/**
	 * Nothing is shown or returned: the method only checks the entity's fields and logs errors,
	 * and never calls the settings callback.
	 */
	@Override
	public void systemSetting(Activity activity, EfunSettingEntity entity) {
		// 不使用任何东西直接报错
		if (entity.getRolePhoto() == null || entity.getRoleName() == null || "".equals(entity.getRoleName())
				|| entity.getServerName() == null || "".equals(entity.getServerName())
				|| entity.getRoleLevel() == null || "".equals(entity.getRoleLevel())) {
			// Empty strings count as missing for name, server and level, but the photo is checked
			// for null only.
			Log.e("efun", "请使用new EfunSettingEntity(Bitmap,serverName,roleName,roleLevel,\n\t\t"
					+ "EfunSystemSettingCallback)构造函数创建对象，" + "EfunSystemSettingCallback传入子对象的实例"
					+ "com.talnora.sdk.callback.EfunAccountSettingCallback");
		} else {
			// Reached only when every field is filled. A null callback passes without a log, while
			// a callback of any type other than EfunAccountSettingCallback is logged.
			if (entity.getEfunSettingCallBack() != null
					&& !(entity.getEfunSettingCallBack() instanceof EfunAccountSettingCallback)) {
				Log.e("efun", "EfunSystemSettingCallback参数必须传入子对象的实例" + "com.talnora.sdk.callback.EfunAccountSettingCallback");
			}
		}

	}

	@Override
	public void restartGame(Activity activity, EfunLoginEntity entity) {
	}

	@Override
	public void generateThirdAlias(Activity activity) {

	}

	@Override
	public void unBindAccount(Activity activity, EfunUnbindAccountEntity entity) {
	}

	/**
	 * Checks the same four fields as systemSetting and logs the same message when any of them is
	 * missing.
	 */
	@Override
	public void efunMemberCenter(final Activity activity, final EfunMemberCenterEntity entity) {
		// 不使用任何东西直接报错
		if (entity.getRolePhoto() == null || entity.getRoleName() == null || "".equals(entity.getRoleName())
				|| entity.getServerName() == null || "".equals(entity.getServerName())
				|| entity.getRoleLevel() == null || "".equals(entity.getRoleLevel())) {
			Log.e("efun", "请使用new EfunSettingEntity(Bitmap,serverName,roleName,roleLevel,\n\t\t"
					+ "EfunSystemSettingCallback)构造函数创建对象，" + "EfunSystemSettingCallback传入子对象的实例"
					+ "com.talnora.sdk.callback.EfunAccountSettingCallback");
		} else {
			entity.getMemberCenterCallback();
		}

	}

	@Override
	public void efunCommunity(Activity activity, EfunSocialEntity entity) {
	}

	@Override
	public void efunMessageReadState(Activity activity, MemberCenterListener memberCenterListener) {
	}

	/**
	 * The page is launched without a handler check. If no activity can handle the intent, the
	 * error is printed and the flag stays clear.
	 */
	@Override
	public void bindPhone(Activity activity,EfunBindEntity entity) {
		// Without a parsed login response there is no uid, timestamp or sign, so the call returns
		// before touching the callback field.
		Object response = EfunLoginHelper.fetchLoginReponse(activity);
		LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(response);
		if (loginParameters == null) {
			EfunLogUtil.logI(TAG, "登录信息为空");
			return;
		}

		String uid = loginParameters.getUserId()+"";
		String timestamp = loginParameters.getTimestamp()+"";
		String sign = loginParameters.getSign();
		// Set before the type branch, so a call with an empty URL prefix or an unhandled binding
		// type still replaces the stored callback.
		callback = entity.getEfunBindCallback();
		if(entity.getBindingType()== EfunBindEntity.EfunBindingType.BIND_PHONE){
			String urlPrefix = EfunResourceUtil.findStringByName(activity,"efunPlatformWebPreferredUrl");
			if(TextUtils.isEmpty(urlPrefix)){
				EfunLogUtil.logI(TAG, "绑定手机域名 efunPlatformWebPreferredUrl 获取失败");
				return;
			}

			String language = EfunResConfiguration.getSDKLanguage(activity);
			String gameCode = EfunResConfiguration.getGameCode(activity);
			// Adds a slash when the prefix lacks one: prefix p with uid 42 yields
			// p/bindPhone.html?uid=42&sign=s&timestamp=12&language=l&gameCode=g.
			if (!urlPrefix.endsWith("/")) {
				urlPrefix = urlPrefix + "/";
			}
			String builder = new StringBuilder(urlPrefix).append("bindPhone.html?")
					.append("uid=").append(uid)
					.append("&sign=").append(sign)
					.append("&timestamp=").append(timestamp)
					.append("&language=").append(language)
					.append("&gameCode=").append(gameCode).toString();
			EfunLogUtil.logI(TAG, "拼接后url = " + builder);
			CustomTabsIntent.Builder intent = new CustomTabsIntent.Builder()
					.enableUrlBarHiding();
			CustomTabsIntent customTabsIntent = intent.build();
			try {
				// Only ActivityNotFoundException is caught; other launch failures propagate to the
				// caller.
				customTabsIntent.launchUrl(activity, Uri.parse(builder));
				mCustomTabsOpened = true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

		}else if (entity.getBindingType()==EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE){
			// A null callback is only logged; the check still runs and its outcome is discarded by
			// the null checks below.
			if(entity.getEfunBindCallback()==null){
				EfunLogUtil.logE(TAG , "绑定手机功能传入的OnEfunBindPhoneStateCallback参数为空!!!");
			}
			final EfunBindCallback checkCallback = callback;
			EfunCheckBindPhone.checkBainPhone(activity, uid, new OnEfunBindPhoneStateCallback() {
				@Override
				public void stateCallback(String s) {
					// Only the exact state string ALRESDY_BIND yields 1; any other reply,
					// including null, yields 2.
					if("ALRESDY_BIND".equals(s)){
						// The callback is captured when the check starts, so a later bind call
						// does not receive this result.
						if(checkCallback!=null){
							checkCallback.onBindResult(1,"");
						}
					}else {
						if(checkCallback!=null)
						checkCallback.onBindResult(2,"");
					}
				}
			});
		}
	};

	/**
	 * This follows bindPhone step for step, including the launch.
	 */
	@Override
	public void bind(Activity activity,EfunBindEntity entity) {
		Object response = EfunLoginHelper.fetchLoginReponse(activity);
		LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(response);
		if (loginParameters == null) {
			EfunLogUtil.logI(TAG, "登录信息为空");
			return;
		}

		String uid = loginParameters.getUserId()+"";
		String timestamp = loginParameters.getTimestamp()+"";
		String sign = loginParameters.getSign();
		// As in bindPhone, stored ahead of the branch and the URL check, so a call that returns
		// early still overwrites it.
		callback = entity.getEfunBindCallback();
		if(entity.getBindingType()== EfunBindEntity.EfunBindingType.BIND_PHONE){
			String urlPrefix = EfunResourceUtil.findStringByName(activity,"efunPlatformWebPreferredUrl");
			if(TextUtils.isEmpty(urlPrefix)){
				EfunLogUtil.logI(TAG, "绑定手机域名 efunPlatformWebPreferredUrl 获取失败");
				return;
			}

			String language = EfunResConfiguration.getSDKLanguage(activity);
			String gameCode = EfunResConfiguration.getGameCode(activity);
			if (!urlPrefix.endsWith("/")) {
				urlPrefix = urlPrefix + "/";
			}
			String builder = new StringBuilder(urlPrefix).append("bindPhone.html?")
					.append("uid=").append(uid)
					.append("&sign=").append(sign)
					.append("&timestamp=").append(timestamp)
					.append("&language=").append(language)
					.append("&gameCode=").append(gameCode).toString();
			EfunLogUtil.logI(TAG, "拼接后url = " + builder);
			CustomTabsIntent.Builder intent = new CustomTabsIntent.Builder()
					.enableUrlBarHiding();
			CustomTabsIntent customTabsIntent = intent.build();
			try {
				customTabsIntent.launchUrl(activity, Uri.parse(builder));
				// Reached only when launchUrl returns without throwing.
				mCustomTabsOpened = true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

		}else if (entity.getBindingType()==EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE){
			if(entity.getEfunBindCallback()==null){
				EfunLogUtil.logE(TAG , "绑定手机功能传入的OnEfunBindPhoneStateCallback参数为空!!!");
			}
			// The final local fixes the target when the check starts, so the reply is not
			// redirected by a later call.
			final EfunBindCallback checkCallback = callback;
			EfunCheckBindPhone.checkBainPhone(activity, uid, new OnEfunBindPhoneStateCallback() {
				@Override
				public void stateCallback(String s) {
					if("ALRESDY_BIND".equals(s)){
						if(checkCallback!=null){
							checkCallback.onBindResult(1,"");
						}
					}else {
						if(checkCallback!=null)
						checkCallback.onBindResult(2,"");
					}
				}
			});
		}
	};

}
