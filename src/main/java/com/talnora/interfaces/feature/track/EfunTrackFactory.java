/*
 * Resolves the tracking delegate class from the configured market code and returns an instance
 * through the base factory's invoke.
 */
package com.talnora.interfaces.feature.track;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunTrackingEventEntity;

/***
 * traking统计的工厂类</br>
 * 该类创建对应游戏市场（本地或者第三方）
 * 
 *
 */
public class EfunTrackFactory extends BaseFactory {

	/**
	 * The singleton is created lazily on the first getInstance call.
	 */
	private static EfunTrackFactory instance;
	
	public enum TrackType{
		AE,
		KR,
		TW,
		JP
	}
	
	private EfunTrackFactory(){
		
	}
	
	public static EfunTrackFactory getInstance(){
		if(instance == null){
			instance = new EfunTrackFactory();
		}
		return instance;
	}
	
	private TrackType mTrackType;
	
	/**
	 * The market type is resolved once and then cached. An unmatched code leaves it null, so the
	 * next call tries again. A null code throws at the String switch.
	 */
	private void initTrackType(Context context){
		if(mTrackType == null){
			String code = EfunConfigUtil.getMarketCodeConfig(context);
			switch(code){
			case "AE":
				mTrackType = TrackType.AE;
				break;
			// "GB" shares the AE delegate, and "HT" maps to TW.
			case "GB":
				mTrackType = TrackType.AE;
				break;
			case "HT":
				mTrackType = TrackType.TW;
				break;
			case "JP":
				mTrackType = TrackType.JP;
				break;
			case "KR":
				mTrackType = TrackType.KR;
				break;
				
			default:
				
			}
		}
	}
	
	
	
	public IEfunTrack create(Activity activity ,EfunTrackingEventEntity entity){
		IEfunTrack track = null;
		initTrackType(activity);
		// mTrackType may still be null here if the market code matched no case.
		String classType = TrackConfig.getTrackingClassName(mTrackType);
		Object o = invoke(classType);
		// Whatever invoke returns for the class name must implement IEfunTrack, or this throws.
		if(o instanceof IEfunTrack){
			track = (IEfunTrack) o;
		}else{
			throw new RuntimeException("Class not found!!ClassName:"+ classType);
		}
		return track;
	}
	
}
