/*
 * Japan-market IEfunLogin that forwards login, inherit-code generation, third-party binding and
 * account unbinding to EfunLoginPlatform. It translates that platform's callbacks into the
 * callbacks carried by the SDK entities. Phone binding starts from the stored login response. Its
 * user id, sign and timestamp either build a bindPhone.html address opened in a Custom Tab or feed
 * an asynchronous bind-state check. The check reports back through the callback field rather than
 * through the entity it was started with.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.net.Uri;
import android.os.Bundle;
import android.support.customtabs.CustomTabsIntent;
import android.text.TextUtils;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.os.jp.callback.EfunUnBindCallBack;
import com.talnora.os.jp.entrance.login.EfunLoginPlatform;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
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

public class EfunLoginJP extends EfunBaseProduct implements IEfunLogin {

    private static final String TAG = EfunLoginJP.class.getSimpleName();

    /**
     * Overwritten on every bindPhone call that gets past the login check. A later call therefore
     * replaces the receiver of any state-check result still pending.
     */
    private EfunBindCallback callback;

    @Override
    public void login(Activity activity, EfunLoginEntity entity) {
    	// The entity's login callback is handed straight to the platform, which reports the
    	// outcome to it.
    	EfunLoginPlatform.login(activity, entity.getEfunLoginCallback());
    }

    @Override
    public void logout(Activity activity, EfunLogoutEntity entity) {

    }

    @Override
    public void restartGame(Activity activity, EfunLoginEntity entity) {

    }

    @Override
    public void systemSetting(Activity activity, EfunSettingEntity entity) {

    }

    @Override
    public void efunCommunity(Activity activity, EfunSocialEntity entity) {

    }

    @Override
    public void efunMemberCenter(Activity activity, EfunMemberCenterEntity entity) {

    }

    @Override
    public void efunMessageReadState(Activity activity, MemberCenterListener memberCenterListener) {

    }

    /**
     * 产生第三方别名
     */
    @Override
	public void generateThirdAlias(Activity activity) {
		// Delegates to the platform's inherit-code generation, and nothing comes back to the
		// caller here.
		EfunLoginPlatform.generateInheritCode(activity);
	}

	// 绑定第三方
    @Override
    public void bind(Activity activity, EfunBindEntity entity) {
        // Only BIND_THIRD_PLATFORM is acted on. Any other binding type returns without calling a
        // callback.
        if (entity.getBindingType() == EfunBindEntity.EfunBindingType.BIND_THIRD_PLATFORM) {
            EfunLoginPlatform.socialAccountBind(activity, new com.talnora.os.jp.callback.EfunBindCallback() {
                @Override
                public void onSuccess(String thirdPlatform, String thirdPlatformId) {
                    // On success the social callback gets a Bundle with the keys thirdPlatform and
                    // thirdPlatformId. With no social callback the result is dropped.
                    if (entity.getEfunSocialCallback() != null) {
                        Bundle mBundle = new Bundle();
                        mBundle.putString("thirdPlatform", thirdPlatform);
                        mBundle.putString("thirdPlatformId", thirdPlatformId);
                        entity.getEfunSocialCallback().onSuccess(mBundle);
                    }
                }

                @Override
                public void onFailed() {
                    if (entity.getEfunSocialCallback() != null) {
                        Bundle mBundle = new Bundle();
                        entity.getEfunSocialCallback().onFailed(mBundle);
                    }
                }
            });
        }
    }

    //绑定手机号
    @Override
    public void bindPhone(Activity activity, EfunBindEntity entity) {
        // Both branches need a stored login. Without one the method logs and returns before
        // storing the callback, so no callback is ever called.
        LoginParameters loginParameters = EfunLoginHelper.paresLoginResult(EfunLoginHelper.fetchLoginReponse(activity));
        if (loginParameters == null) {
            EfunLogUtil.logI(TAG, "登录信息为空");
            return;
        }
        // Concatenating with an empty string turns the id and the timestamp into text for the
        // query string and for the state check.
        String uid = loginParameters.getUserId() + "";
        String sign = loginParameters.getSign();
        String timestamp = loginParameters.getTimestamp() + "";

        callback = entity.getEfunBindCallback();
        if (entity.getBindingType() == EfunBindEntity.EfunBindingType.BIND_PHONE) {
            String phoneUrl = EfunResourceUtil.findStringByName(activity, "efunPlatformWebPreferredUrl");
            if (TextUtils.isEmpty(phoneUrl)) {
                EfunLogUtil.logI(TAG, "绑定手机域名 efunPlatformWebPreferredUrl 获取失败");
                return;
            }
            String language = EfunResConfiguration.getSDKLanguage(activity);
            String gameCode = EfunResConfiguration.getGameCode(activity);

            // Adding a missing trailing slash makes bindPhone.html a new path segment under the
            // configured base instead of being glued onto its last segment.
            if (!phoneUrl.endsWith("/")) {
                phoneUrl += "/";
            }
            String requestUrl = new StringBuilder(phoneUrl).append("bindPhone.html?")
                    .append("uid=").append(uid)
                    .append("&sign=").append(sign)
                    .append("&timestamp=").append(timestamp)
                    .append("&language=").append(language)
                    .append("&gameCode=").append(gameCode)
                    .toString();
            // the sign is left out of the log
            EfunLogUtil.logI(TAG, "拼接后url = " + phoneUrl + "bindPhone.html?uid=" + uid);
            // Opens in a Custom Tab whose URL bar hides as the page scrolls. Nothing reports back
            // when the page closes, and a device with no browser only prints the error.
            CustomTabsIntent build = new CustomTabsIntent.Builder().enableUrlBarHiding().build();
            try {
                build.launchUrl(activity, Uri.parse(requestUrl));
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        } else if (entity.getBindingType() == EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE) {
            // A null callback is only logged. The check still runs and its answer is dropped by
            // the null checks below.
            if (entity.getEfunBindCallback() == null) {
                EfunLogUtil.logE(TAG, "绑定手机功能传入的OnEfunBindPhoneStateCallback参数为空!!!");
            }
            // The answer is passed on as code 1 or 2 through the callback field, not through a
            // value captured here. It therefore reaches whichever callback the most recent
            // bindPhone call stored.
            EfunCheckBindPhone.checkBainPhone(activity, uid, new OnEfunBindPhoneStateCallback() {
                @Override
                public void stateCallback(String state) {
                    //ALRESDY_BIND已绑定，其他视为未绑定
                    if ("ALRESDY_BIND".equals(state)) {
                        if (EfunLoginJP.this.callback != null) {
                            EfunLoginJP.this.callback.onBindResult(1, "");
                        }
                    } else {
                        if (EfunLoginJP.this.callback != null) {
                            EfunLoginJP.this.callback.onBindResult(2, "");
                        }
                    }
                }
            });
        }
    }

    @Override
    public void unBindAccount(Activity activity, EfunUnbindAccountEntity entity) {
        EfunLoginPlatform.unBindAccount(activity, new EfunUnBindCallBack() {
            @Override
            public void onUnbindSuccess(String msg) {
                // The platform's message is dropped, and success is always reported as code 0 with
                // an empty message.
                if (entity.getOnUnbindAccountCallback() != null) {
                    entity.getOnUnbindAccountCallback().onUnbindSuccess(0,"");
                }
            }

            @Override
            public void onUnBindFail(String msg) {
                // Failure is likewise reported with an empty message instead of the platform's
                // text.
                if (entity.getOnUnbindAccountCallback() != null) {
                    entity.getOnUnbindAccountCallback().onUnbindFailed("");
                }
            }
        });

    }
}
