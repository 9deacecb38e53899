/*
 * Taiwan-market IEfunLogin built on EfunTwuiEntrance for login, logout and the account manager,
 * and on two PlatformManager classes plus EfunCheckBindPhone for binding. Platform events reach
 * the caller as integer codes. The account manager reports 2 and 5. Binding reports 1 for bound, 2
 * for not bound or failed, and 3 when the platform personal page closes. The logout listener and
 * the first account-manager listener record a role event with false through EfunEventMgr before
 * notifying the caller.
 */
package com.talnora.interfaces.feature.login.impl;

import android.app.Activity;
import android.content.Intent;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.login.IEfunLogin;
import com.talnora.interfaces.feature.track.util.EfunEventMgr;
import com.talnora.os.sdk.callback.MemberCenterListener;
import com.talnora.os.sdk.phone.EfunCheckBindPhone;
import com.talnora.os.sdk.phone.OnEfunBindPhoneStateCallback;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.sdk.callback.EfunBindCallback;
import com.talnora.sdk.callback.EfunMemberCenterCallback;
import com.talnora.sdk.entrance.entity.EfunBindEntity;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.talnora.sdk.entrance.entity.EfunMemberCenterEntity;
import com.talnora.sdk.entrance.entity.EfunSettingEntity;
import com.talnora.sdk.entrance.entity.EfunSocialEntity;
import com.talnora.sdk.entrance.entity.EfunUnbindAccountEntity;
import com.talnora.tc.entrance.EfunTwuiEntrance;
import com.efuntw.platform.entrance.PlatformManager;
import com.efuntw.platform.entrance.impl.OnEfunPageCloseCallBack;
import com.msdk.twplatform.manager.bean.MemberInfo;
import com.msdk.twplatform.modules.person.PersonalInfoUtil;

/**
 * 台湾登录
 */
public class EfunLoginTW extends EfunBaseProduct implements IEfunLogin {

	@Override
	public void login(Activity activity, EfunLoginEntity entity) {
		EfunTwuiEntrance.login(activity, entity.getEfunLoginCallback());
	}

	@Override
	public void logout(Activity activity, EfunLogoutEntity entity) {
		// The caller's logout callback runs only after the platform signals that logout finished,
		// and a null entity is tolerated.
		EfunTwuiEntrance.logout(activity, new EfunLogoutListener() {
			@Override
			public void afterLogout() {
				EfunEventMgr.roleEvent(activity, false);
				if (entity != null && entity.getEfunLogoutCallBack() != null) {
					entity.getEfunLogoutCallBack().afterLogout();
				}
			}
		});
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
	public void efunMemberCenter(final Activity activity, EfunMemberCenterEntity entity) {
		final EfunMemberCenterCallback memberCenterCallback = entity.getMemberCenterCallback();
		// The first listener records the role event and reports code 2, and the second reports
		// code 5 only. Both skip the report when the entity carries no member-center callback.
		EfunTwuiEntrance.startAccountManager(activity, new EfunLogoutListener() {
			@Override
			public void afterLogout() {
				EfunEventMgr.roleEvent(activity, false);
				if (memberCenterCallback != null) {
					memberCenterCallback.onProcessFinished(2, null);
				}
			}
		}, new EfunLogoutListener() {
			@Override
			public void afterLogout() {
				if (memberCenterCallback != null) {
					memberCenterCallback.onProcessFinished(5, null);
				}
			}
		});
	}

	@Override
	public void efunMessageReadState(Activity activity, MemberCenterListener memberCenterListener) {
	}

	@Override
	public void generateThirdAlias(Activity activity) {
	}

	@Override
	public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
		super.onActivityResult(activity, requestCode, resultCode, data);
	}

	@Override
	public void bind(Activity activity, final EfunBindEntity entity) {
		final EfunBindCallback callback = entity.getEfunBindCallback();
		// Here and in the other branches a missing callback is only logged. The work still runs
		// and its result is dropped by the null checks.
		if (entity.getBindingType() == EfunBindEntity.EfunBindingType.BIND_PHONE) {
			if (callback == null) {
				EfunLogUtil.logE("efun", "绑定手机功能传入的EfunBindCallbackk参数为空!!!");
			}
			// The personal page opens only when integrate_platform equals Y in any letter case.
			// Otherwise nothing happens and the callback is never called.
			if("Y".equals(EfunResourceUtil.findStringByName(activity,"integrate_platform").toUpperCase())){
				PlatformManager.getInstance().startPersionPage(activity, new OnEfunPageCloseCallBack() {
					@Override
					public void callBack() {
						if (callback != null) {
							callback.onBindResult(3, "");
						}
					}
				});
			}
		}else if (entity.getBindingType() == EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE) {
			if (callback == null) {
				EfunLogUtil.logE("efun", "绑定手机功能传入的EfunBindCallbackk参数为空!!!");
			}
			// Unlike the Japan version, the user id comes from the entity, not from a stored login
			// response.
			EfunCheckBindPhone.checkBainPhone(activity, entity.getUserId(), new OnEfunBindPhoneStateCallback() {
				@Override
				public void stateCallback(String state) {
					if ("ALRESDY_BIND".equals(state)) {
						if (callback != null) {
							callback.onBindResult(1, "");
						}
					} else {
						if (callback != null) {
							callback.onBindResult(2, "");
						}
					}
				}
			});
		}else if (entity.getBindingType() == EfunBindEntity.EfunBindingType.CHECK_EFUN_BINDING_STATE) {
			// Queries member info with the entity's user, role and server, plus the login type,
			// sign and timestamp kept by EfunTwuiEntrance. This is the msdk PlatformManager, not
			// the one imported above.
			com.msdk.twplatform.entrance.PlatformManager.getInstance().getUserMemberInfo(activity,
					entity.getUserId(),
					EfunTwuiEntrance.getLoginType(activity),
					entity.getRoleId(),
					entity.getServerCode(),EfunTwuiEntrance.getLoginSign(activity),EfunTwuiEntrance.getLoginTimeStamp(activity),
					new PersonalInfoUtil.Callback() {
				
				@Override
				public void onSuccess(MemberInfo.ResultBean.UserInfoBean userInfoBean) {
					// A null user info bean gets no reply at all. Otherwise code 1 means the user
					// is bound to an Efun account and code 2 that they are not.
					if (userInfoBean != null && callback != null) {
						if(userInfoBean.getStatusInfo().isIsBindEfunAccount()){
							callback.onBindResult(1, "");
						}else{
							callback.onBindResult(2, "");
						}
					}
				}
				
				@Override
				public void onFailed(String error) {
					// Failure is reported as code 2, the same code as not bound, with the error
					// text as the message.
					if (callback != null) {
						callback.onBindResult(2, error);
					}
				}
			});
		}
	}

	@Override
	public void bindPhone(Activity activity, final EfunBindEntity entity) {
		// Repeats bind's BIND_PHONE and CHECK_PHONE_BINDING_STATE handling, and a
		// CHECK_EFUN_BINDING_STATE request does nothing here.
		final EfunBindCallback callback = entity.getEfunBindCallback();
		if(entity.getBindingType()==EfunBindEntity.EfunBindingType.BIND_PHONE){
			if(callback==null){
				EfunLogUtil.logE("efun", "绑定手机功能传入的EfunBindCallbackk参数为空!!!");
			}
			//-----------------------------------------是否支持平台配置----------------------------------------------
        	if("Y".equals(EfunResourceUtil.findStringByName(activity,"integrate_platform").toUpperCase())){
        		PlatformManager.getInstance().startPersionPage(activity,new OnEfunPageCloseCallBack() {
					@Override
					public void callBack() {
						if(callback!=null){
							callback.onBindResult(3, "");
						}
					}
				});
        	}
        	//-----------------------------------------是否支持平台配置-----------------------------------------------
		}else if(entity.getBindingType()==EfunBindEntity.EfunBindingType.CHECK_PHONE_BINDING_STATE){
			if(callback==null){
				EfunLogUtil.logE("efun", "绑定手机功能传入的EfunBindCallbackk参数为空!!!");
			}
			EfunCheckBindPhone.checkBainPhone(activity, entity.getUserId(), new OnEfunBindPhoneStateCallback() {
                @Override
                public void stateCallback(String state) {
                    if( "ALRESDY_BIND".equals(state) ){
                        if(callback!=null){
                        	callback.onBindResult(1, "");
                        }
                    }else{
                        if(callback!=null){
                        	callback.onBindResult(2, "");
                        }
                    }
                }
            });
		}
	}

	@Override
	public void unBindAccount(Activity activity, EfunUnbindAccountEntity entity) {
	}
}
