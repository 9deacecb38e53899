/*
 * Builds an Instagram share entity that carries only a local image path and the callback, with the
 * local-picture flag left false.
 */
package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * "抽象的instagram分享类"
 *
 */
public class EfunInstagramShare {

	/**
	 * 获取instagram分享方式的静态对象
	 * @param mLocalUri 本地图片路径
	 * @param callback 分享回调
	 * @return
	 */
	public static EfunShareEntity getInstagramShareEntity(String mLocalUri,
			EfunShareCallback callback) {
		
		// The path goes in the ninth constructor slot, and every other content field is null.
		EfunShareEntity entity = new EfunShareEntity(
				EfunShareType.EFUN_SHARE_INSTAGRAM, null, null, null, null,
				null, null, false, mLocalUri, null,null, callback);
		return entity;
	}
}
