/*
 * Acts as the default tracking delegate. It forwards lifecycle callbacks to Adjust when the config
 * enables it, and toggles Facebook app activation when an application id exists. trackingEvent
 * first reports diagnostics in test mode, then requires the main thread and a non-null entity. It
 * folds suffixed upgradeRole/unlocked names into a base event name plus a value in the entity
 * bundle, uploads listed role events to the server, and finally hands the entity to a delegate
 * that EfunTrackFactory picks from the market code.
 */
package com.talnora.interfaces.feature.track;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;

import com.efn.testapp.bean.DetailModel;
import com.efn.testapp.util.LogUtil;
import com.talnora.ads.adjust.EfunAdjustProxy;
import com.talnora.ads.event.EfunEvent;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;
import com.facebook.efun.EfunFacebookProxy;

import java.util.Arrays;
import java.util.List;

/***
 *
 * traking统计的默认实现类，opensdk或者个性化调用第三方实现类</br>
 * 
 *
 */
public class EfunTrack extends EfunBaseDelegate implements IEfunTrack {



	/**
	 * This holds the delegate from the most recent trackingEvent call; it is replaced on every
	 * call.
	 */
	private IEfunTrack mEfunTrackDelegate;
	/**
	 * 需要走后台统计的事件集合
	 */
	private final List<String> mUploadServerEventList = Arrays.asList("createdRole", 
			"loginRole", "logoutRole", "upgradeRole",
			"finishguide"
	);
	
	/***
	 * 过滤事件的后缀
	 * 
	 * 例子： ①eventName = "unlocked_5", return "5"</br>
	 * 例子： ②eventName ="upgradeRole_l20" return "l20"</br>
	 * 
	 * 
	 * 
	 * */
	private String getEventValue(String eventName){
		String value = "";
		try{
			// Only the first underscore splits the name, so "a_b_c" yields "b_c". A name with no
			// underscore yields "", and a null name throws inside the try and also yields "".
			int index = eventName.indexOf("_");
			if(index >= 0){
				value = eventName.substring(index + 1);
			}
		}catch(Exception exception){
			exception.printStackTrace();
		}
		EfunLogUtil.logD("分割事件名取出value->" + value);
		return value;
	}
	
	

	/**
	 * 初始化Adjust统计
	 * 
	 * */
	@Override
	public void init(Activity activity) {
		// Adjust is initialised only when the config enables it, and the same check guards every
		// Adjust lifecycle call below.
		if(EfunConfigUtil.isAdjust(activity)){
			EfunAdjustProxy.getInstance().initAdjust(activity);
		}
	}
	


	@Override
	public void onCreate(Activity activity, Bundle bundle) {
		super.onCreate(activity, bundle);
		if(EfunConfigUtil.isAdjust(activity)){
			EfunAdjustProxy.getInstance().onCreate(activity,bundle);
		}
	}

	@Override
	public void onPause(Activity activity) {
		super.onPause(activity);
		
		// Facebook activation is toggled only when an application id is configured, and the super
		// call runs first.
		if(!TextUtils.isEmpty(EfunResConfiguration.getApplicationId(activity))){
			EfunFacebookProxy.deactivateApp(activity);
		}
		if(EfunConfigUtil.isAdjust(activity)){
			EfunAdjustProxy.getInstance().onPause();
		}
	}

	@Override
	public void onResume(Activity activity) {
		super.onResume(activity);
		if(!TextUtils.isEmpty(EfunResConfiguration.getApplicationId(activity))){
			EfunFacebookProxy.activateApp(activity);
		}
		
		if(EfunConfigUtil.isAdjust(activity)){
			EfunAdjustProxy.getInstance().onResume();
		}
	}



	/************************************
	 *
	 * 一般的点数上报
	 * 
	 * ***********************************
	 *
	 */
	
	@Override
	public void trackingEvent(Activity activity, EfunTrackingEventEntity entity) {
		// The test-mode block only builds and reports a diagnostic model. Checks run in order:
		// main thread and activity, then null entity, then empty event (ERROR), then missing user,
		// server, role id or level (WARN), otherwise UNKNOWN. Processing continues regardless of
		// the result.
		if(LogUtil.isTestMode()){
			DetailModel model = new DetailModel();
			model.setKey("AD_TRACK");
			model.setDescription("埋点事件上报接口");
			if(isMainThread() && activity != null){
				if(entity == null){
					model.setResult("ERROR");
					model.setResultInfo("埋点事件上报接口参数集合EfunTrackingEventEntity应不为空，否则影响上报结果");
				}else if(TextUtils.isEmpty(entity.getEvent())){
					model.setResult("ERROR");
					model.setResultInfo("埋点事件上报接口参数的事件名应不为空，否则影响上报结果");
					model.setRemarkJson(entity.toString());
				}else if(TextUtils.isEmpty(entity.getUserId()) || TextUtils.isEmpty(entity.getServerCode())
						|| TextUtils.isEmpty(entity.getRoleId()) || TextUtils.isEmpty(entity.getRoleLevel())){
					model.setResult("WARN");
					model.setResultInfo("埋点事件上报接口必要角色参数应不为空，否则影响上报结果");
					model.setRemarkJson(entity.toString());
					model.setValue(entity.getEvent());
				}else{
					model.setResult("UNKNOWN");
					model.setRemarkJson(entity.toString());
					model.setValue(entity.getEvent());
				}
			}else{
				model.setResult("ERROR");
				model.setResultInfo("埋点事件上报接口的上下文Activity应不为空，且应在主线程调用，主线程："+ Looper.getMainLooper().getThread().getName()+", 当前线程："+Thread.currentThread().getName());
			}
			LogUtil.report(model);
		}
		
		
		
		// Off the main thread nothing is tracked; only a message is shown.
		if(!isMainThread()){
			showMsg(activity);
			return;
		}
		if(entity == null){
			return;
		}
		// Names are normalised only when the event is non-empty, and the bundle is created here so
		// the puts below never hit null.
		if(entity != null && !TextUtils.isEmpty(entity.getEvent())){
			if(entity.getBundle() == null){
				entity.setBundle(new Bundle());
			}
			String event = entity.getEvent();
			if(event.startsWith("upgradeRole")){
				entity.getBundle().putString(EfunTrackingEventEntity.TRACK_KEY_EVENT_NAME, "upgradeRole");
				// For a bare "upgradeRole" the value comes from the role level; for example, level
				// "20" gives "l20". A name like "upgradeRole_l20" yields "l20" from its suffix.
				if("upgradeRole".equals(event)){
					entity.getBundle().putString(EfunTrackingEventEntity.TRACK_KEY_EVENT_VALUE, "l" + entity.getRoleLevel());
				}else{
					entity.getBundle().putString(EfunTrackingEventEntity.TRACK_KEY_EVENT_VALUE, getEventValue(event));
				}
				// The event is renamed before the upload check below, so "upgradeRole_l20" still
				// matches "upgradeRole" in the upload list.
				entity.setEvent("upgradeRole");
			}else if(event.startsWith("unlocked")){
				entity.getBundle().putString(EfunTrackingEventEntity.TRACK_KEY_EVENT_NAME, "unlocked");
				// A bare "unlocked" gets no value. "unlocked_5" gets "5".
				if(!"unlocked".equals(event)){
					entity.getBundle().putString(EfunTrackingEventEntity.TRACK_KEY_EVENT_VALUE, getEventValue(event));
				}
				entity.setEvent("unlocked");
			}
		}
		
		EfunLogUtil.logD("EfunTrack", "EfunTrackingEventEntity --> " + entity.toString());
		// When the entity already carries a bundle, this is the same object, so the roleLevel put
		// below travels with the entity.
		Bundle bundle = entity.getBundle() == null ? new Bundle() : entity.getBundle();
		if(entity.getRoleLevel() != null && entity.getRoleLevel().length() > 0){
			bundle.putString("roleLevel", entity.getRoleLevel());
		}

		// Only the five names in the list are sent through EfunEvent, and the comparison is exact
		// and case-sensitive after normalisation.
		if(mUploadServerEventList.contains(entity.getEvent())){
			EfunEvent.logEvent(activity, entity.getUserId(),
					entity.getEvent(), entity.getRoleLevel(), entity.getServerCode());
		}
		
		// A market-specific delegate is created on every call, and create throws RuntimeException
		// if the resolved class is not an IEfunTrack.
		mEfunTrackDelegate = EfunTrackFactory.getInstance().create(activity, entity);
		mEfunTrackDelegate.trackingEvent(activity, entity);
	}

	

}
