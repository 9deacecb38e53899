package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * "抽象的whatsapp分享类"
 *
 */
public class EfunWhatsAppShare {

	/**
	 * 获取whatsapp分享方式的静态对象
	 * @param mUrl 网络地址
	 * @param mTitle 标题
	 * @param mImageUrl 图片地址
	 * @param callback 分享回调
	 * @return
	 */
	public static EfunShareEntity getWhatsAppShareEntity(String mUrl,
			String mTitle, String mImageUrl, EfunShareCallback callback) {
		// The title and image URL go into the third and ninth slots, the same layout as the
		// Messenger builder.
		return new EfunShareEntity(EfunShareType.EFUN_SHARE_WHATSAPP, mUrl, mTitle, null, null, null, null, false, mImageUrl, null,null, callback);
	}
}
