package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * "抽象的Vk分享类"
 *
 */
public class EfunVKShare {

	/**
	 * 获取Vk分享方式的静态对象
	 * @param mTitle 标题
	 * @param mDescription 描述
	 * @param mUrl 网络地址
	 * @param mImageUrl 图片网络地址
	 * @param callback 分享回调
	 * @return
	 */
	public static EfunShareEntity getVKOnlinePicShareEntity(String mTitle, String mDescription, String mUrl, String mImageUrl, EfunShareCallback callback) {
		// The arguments are reordered here. The image URL comes first, then the page URL,
		// description and title.
		return new EfunShareEntity(EfunShareType.EFUN_SHARE_VK, mImageUrl, mUrl, mDescription, null, mTitle, null, false, null, null,null, callback);
	}

	/**
	 * 获取Vk分享方式的静态对象
	 * @param mImageLocalUri Bitmap
	 * @param mTitle 标题
	 * @param mDescription 描述
	 * @param mUrl 网络地址
	 * @param callback 分享回调
	 * @return
	 */
	public static EfunShareEntity getVKLocalPicShareEntity(Bitmap mImageLocalUri,
			String mTitle, String mDescription, String mUrl, EfunShareCallback callback) {
		// A single bitmap is wrapped in a one-element array. A null bitmap still gives an array
		// holding one null.
		Bitmap[] picture = new Bitmap[]{mImageLocalUri};
		// The boolean is true because the picture comes from the bitmap array and not from a URL.
		EfunShareEntity shareEntity = new EfunShareEntity(EfunShareType.EFUN_SHARE_VK, mUrl, mDescription, mTitle, null, null, null, true, null, null, picture, callback);
		return shareEntity;
	}

}
