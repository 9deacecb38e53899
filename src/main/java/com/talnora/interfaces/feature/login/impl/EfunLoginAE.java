/*
 * Implements the login interface by handing login, logout and the account-setting screen to
 * EfunLoginPlatform, and handles phone binding itself. Binding reads the saved login response for
 * uid, timestamp and sign. It then either opens a bindPhone.html page in a Custom Tab or plain
 * browser, or asks EfunCheckBindPhone for the binding state. The callback field and
 * mCustomTabsOpened are shared across calls: bindPhone or bind store the callback and raise the
 * flag when the page opens, and onResume later reports code 3 to that callback and clears the
 * flag. The state check reports 1 or 2 to the same field.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
import com.talnora.os.uicallback.EfunUICallBack;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.utils.EfunLoginHelper;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;

import epd.entrance.PlatformManager;

import java.util.List;

/**
 * 
 * 实现类
 */
public class EfunLoginAE extends EfunBaseProduct implements IEfunLogin {

	/**
	 * Log tag, the simple class name, used by every log call in this class.
	 */
	private static final String TAG = EfunLoginAE.class.getSimpleName();

	public EfunLoginAE() {

	}

	/**
	 * Set by each bindPhone or bind call that passes the login check, whatever the binding type.
	 * onResume and the state-check listener read it only when they run, so a newer call changes
	 * where their results go.
	 */
	private EfunBindCallback callback;
	//是否打开了customtabs,在回到app时据此回调绑定结果
	private boolean mCustomTabsOpened = false;

	@Override
	public void login(final Activity activity, EfunLoginEntity entity) {
		// Passes the entity's auto-login type and login callback straight to the platform
		// singleton; no field of this class is touched.
		EfunLoginPlatform.getInstance().login(activity, entity.getAutoLoginType(), entity.getEfunLoginCallback());

	}

	@Override
	public void logout(final Activity activity, final EfunLogoutEntity entity) {
		// The anonymous callback runs after the platform logout finishes; the third-party
		// teardown, role event and caller notification then happen in that order.
		EfunLoginPlatform.getInstance().logout(activity, new EfunUICallBack.EfunUiLogoutCallBack() {

			@Override
			public void callback() {
				// 在此作第三个平台的登出
				String mark = EfunResourceUtil.findStringByName(activity,
						"integrate_platform").toUpperCase();
				// 在此作第三个平台的登出
				if ("Y".equals(mark)) {
					// Runs only when the integrate_platform string resource upper-cases to Y, so a
					// lower-case y also qualifies.
					PlatformManager.getInstance().destory(activity);
				}
				// Reports a role event with false to the tracking manager before the caller hears
				// of the logout.
				EfunEventMgr.roleEvent(activity, false);
				// The logout callback is optional; when it is null the logout still completes,
				// with no notice to the caller.
				if (entity.getEfunLogoutCallBack() != null) {
					entity.getEfunLogoutCallBack().afterLogout();
				}

			}
		});

	}

	@Override
	public void systemSetting(Activity activity, EfunSettingEntity entity) {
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

	@Override
	public void efunMemberCenter(final Activity activity, final EfunMemberCenterEntity entity) {
		// Opens the platform account-setting screen with two listeners: the first handles a logout
		// from that screen, the second a cancel.
		EfunLoginPlatform.getInstance().accountSetting(activity, new EfunUICallBack.EfunUiLogoutCallBack() {
			@Override
			public void callback() {
				String mark = EfunResourceUtil.findStringByName(activity, "integrate_platform")
						.toUpperCase();
				// 在此作第三个平台的登出
				if ("Y".equals(mark)) {
					PlatformManager.getInstance().destory(activity);
				}
				EfunEventMgr.roleEvent(activity, false);
				// A logout from the account screen is reported as code 2 with null data, after the
				// same third-party teardown and role event that logout performs.
				if (entity.getMemberCenterCallback() != null) {
					entity.getMemberCenterCallback().onProcessFinished(2,
							null);
				}
			}

		}, new EfunUICallBack.EfunUiCancelCallback() {
					@Override
					public void callback() {
						// Cancelling reports code 5 with null data; nothing is torn down and no
						// role event is sent.
						if (entity.getMemberCenterCallback() != null) {
							entity.getMemberCenterCallback().onProcessFinished(
									5, null);
						}
					}
				});

	}

	@Override
	public void efunCommunity(Activity activity, EfunSocialEntity entity) {
	}

	@Override
	public void efunMessageReadState(Activity activity, MemberCenterListener memberCenterListener) {
	}

	@Override
	public void bindPhone(Activity activity,EfunBindEntity entity) {
		// Without a parsed login response there is no uid, timestamp or sign to send, so the
		// method returns before the callback field is replaced.
		Object response = EfunLoginHelper.fetchLoginReponse(activity);
		LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(response);
		if (loginParameters == null) {
			EfunLogUtil.logI(TAG, "登录信息为空");
			return;
		}

		String uid = loginParameters.getUserId()+"";
		String timestamp = loginParameters.getTimestamp()+"";
		String sign = loginParameters.getSign();
		// Stored before the type branch and the URL check, so even a call that later returns early
		// replaces the callback an earlier call left for onResume.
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
			// The flag is set before launching. If the launch throws, the catch below clears it
			// again.
			mCustomTabsOpened = true;
			try {
				CustomTabsIntent.Builder intent = new CustomTabsIntent.Builder()
						.enableUrlBarHiding();
				CustomTabsIntent customTabsIntent = intent.build();
				// 没有可处理customtabs的应用时改用普通浏览器打开
				List<ResolveInfo> targets = activity.getPackageManager()
						.queryIntentActivities( customTabsIntent.intent,
								PackageManager.MATCH_DEFAULT_ONLY);
				// When some app can handle the Custom Tabs intent the page opens there; otherwise
				// an ACTION_VIEW intent goes to any browser. The flag stays set in both cases, so
				// onResume reports code 3 on return.
				if (targets.size() > 0) {
					customTabsIntent.launchUrl(activity, Uri.parse(builder));
				} else {
					Uri uri = Uri.parse(builder);
					final Intent intent1 = new Intent(Intent.ACTION_VIEW, uri);
					activity.startActivity(intent1);
				}
			} catch (Exception e) {
				mCustomTabsOpened = false;
				e.printStackTrace();
			}


		}else if (entity.getBindingType()==EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE){
			// A missing callback is only logged; the check still runs and its result is dropped by
			// the null checks below.
			if(entity.getEfunBindCallback()==null){
				EfunLogUtil.logE(TAG , "绑定手机功能传入的OnEfunBindPhoneStateCallback参数为空!!!");
			}
			// The listener reads the callback field when the reply arrives, not when the check
			// starts, so a bind call made in between receives this result instead.
			EfunCheckBindPhone.checkBainPhone(activity, uid, new OnEfunBindPhoneStateCallback() {
				@Override
				public void stateCallback(String s) {
					// Only the exact state string ALRESDY_BIND maps to code 1; any other reply,
					// including null, maps to 2.
					if("ALRESDY_BIND".equals(s)){
						if(callback!=null){
							callback.onBindResult(1,"");
						}
					}else {
						if(callback!=null)
						callback.onBindResult(2,"");
					}
				}
			});
		}
	};

	/**
	 * Shares the login check, callback storage, URL building and state check of bindPhone; only
	 * the launch step differs.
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
			// Unlike bindPhone, this path does not check for a handler. If no activity can
			// handle the intent, the error is printed and the flag stays clear.
			CustomTabsIntent.Builder intent = new CustomTabsIntent.Builder()
					.enableUrlBarHiding();
			CustomTabsIntent customTabsIntent = intent.build();
			try {
				customTabsIntent.launchUrl(activity, Uri.parse(builder));
				mCustomTabsOpened = true;
			} catch (ActivityNotFoundException e) {
				e.printStackTrace();
			}

		}else if (entity.getBindingType()==EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE){
			if(entity.getEfunBindCallback()==null){
				EfunLogUtil.logE(TAG , "绑定手机功能传入的OnEfunBindPhoneStateCallback参数为空!!!");
			}
			EfunCheckBindPhone.checkBainPhone(activity, uid, new OnEfunBindPhoneStateCallback() {
				@Override
				public void stateCallback(String s) {
					if("ALRESDY_BIND".equals(s)){
						if(callback!=null){
							callback.onBindResult(1,"");
						}
					}else {
						if(callback!=null)
						callback.onBindResult(2,"");
					}
				}
			});
		}
	};

	@Override
	public void onResume(Activity activity) {
		// The base class handles its own resume work first; the bind check follows.
		super.onResume(activity);
		if(mCustomTabsOpened){
			EfunLogUtil.logI(TAG ,"从customtab中返回");
			// Clearing the flag before the callback means a later resume does not report again.
			// Code 3 says only that the user came back from the page, not whether the binding
			// succeeded.
			mCustomTabsOpened = false;
			if(callback!=null)
			callback.onBindResult(3,"");
		}
	}


}
