/*
 * Builds Facebook share entities for the SDK: one carries a link, image address, title and
 * description with the local-picture flag off, and the other carries local bitmaps with that flag
 * on. Both pass the caller's callback straight through.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * "抽象的Facebook分享类"
 *
 */
public class EfunFacebookShare {

	/**
	 * 获取Facebook分享方式的静态对象
	 * @param mUrl 地址
	 * @param mTitle 标题
	 * @param mDescription 描述
	 * @param mImageUrl 图片地址
	 * @param callback 分享回调
	 * @return
	 */
	public static EfunShareEntity getFBOnlineShareEntity(String mUrl, String mTitle,
			String mDescription, String mImageUrl, EfunShareCallback callback) {
		return new EfunShareEntity(EfunShareType.EFUN_SHARE_FACEBOOK, mUrl, mImageUrl,
				null, null, mTitle, mDescription, false, null, null,null, callback);
	}

	public static EfunShareEntity getFBLocalPicShareEntity(Bitmap[] localPic,
			EfunShareCallback callback) {
		// The true flag goes together with the Bitmap array here, and the text fields stay null.
		EfunShareEntity entity = new EfunShareEntity(EfunShareType.EFUN_SHARE_FACEBOOK, null, null, null, null, null, null, true, null, null, localPic, callback);
		return entity;
	}
}
