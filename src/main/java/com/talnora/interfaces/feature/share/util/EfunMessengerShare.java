package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * "抽象的messenger分享类"
 *
 */
public class EfunMessengerShare {

	/**
	 * 获取messenger分享方式的静态对象
	 * @param mUrl 网络地址
	 * @param mTitle 标题
	 * @param mDescription 描述
	 * @param callback 分享回调
	 * @return
	 */
	public static EfunShareEntity getMessengerShareEntity(String mUrl,
			String mTitle, String mDescription, EfunShareCallback callback) {
		// The title and description go into the third and ninth slots. Keep this order if the
		// entity constructor changes.
		return new EfunShareEntity(EfunShareType.EFUN_SHARE_MESSENGER, mUrl, mTitle, null, null, null, null, false, mDescription, null,null, callback);
	}
}
