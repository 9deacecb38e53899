/*
 * Builds WeChat share entities for text, a single image and a web page. It also converts between
 * the local WxShareType and EfunWxConstant.EfunWxShareType. Every builder passes the chosen
 * WxShareType in the fifth constructor slot, so the target (friends, moments or favourites)
 * travels with the entity.
 */
package com.talnora.interfaces.feature.share.util;

import android.graphics.Bitmap;

import com.talnora.mmsdk.share.constant.EfunWxConstant;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * "抽象的微信分享类"
 *
 */
public class EfunWechatShare {

	
	/**
	 * 获取微信分享方式的静态对象
	 * @param mTitle 标题
	 * @param mContent 内容
	 * @param mShareType 分享方式
	 * @param callback	分享回调
	 * @return
	 */
	public static EfunShareEntity getWechatTextShareEntity(String mTitle,
			String mContent, WxShareType mShareType, EfunShareCallback callback) {
		// This is the text share: content and title fill slots three and four, and the
		// local-picture flag is false with no bitmaps.
		return new EfunShareEntity(EfunShareType.EFUN_SHARE_WECHAT,
				null, mContent, mTitle, mShareType, null, null,false,null, null,null, callback);
	}
	
	/**
	 * 获取微信分享方式的静态对象
	 * @param mImageLocalPath 本地图片
	 * @param mShareType 分享方式
	 * @param callback	分享回调
	 * @return
	 */
	public static EfunShareEntity getWechatImageShareEntity(Bitmap mImageLocalPath,
			WxShareType mShareType, EfunShareCallback callback) {
		// The single bitmap is wrapped in a one-element array because the constructor takes
		// Bitmap[], and the local-picture flag is set to true.
		Bitmap[] picture = new Bitmap[]{mImageLocalPath};
		return new EfunShareEntity(EfunShareType.EFUN_SHARE_WECHAT,
				null, null, null, mShareType, null, null, true,null, null, picture, callback);
	}


	/**
	 * 获取微信分享方式的静态对象
	 * @param mTitle 标题
	 * @param mContent 内容
	 * @param mImageUrl 图片Url
	 * @param mImageBitmap 图片
	 * @param mShareType 分享方式
	 * @param callback	分享回调
	 * @return
	 */
	public static EfunShareEntity getWechatWebpageShareEntity(String mTitle,
			String mContent, String mImageUrl, Bitmap mImageBitmap, WxShareType mShareType, EfunShareCallback callback) {
		// The array always has length one, even when mImageBitmap is null, so the bitmap itself
		// may be null inside it. Title, image URL and content go in slots two, three and seven.
		Bitmap[] picture = new Bitmap[]{mImageBitmap};
		return new EfunShareEntity(EfunShareType.EFUN_SHARE_WECHAT,
				mTitle, mImageUrl, null, mShareType, null, mContent, true,null, null, picture, callback);
	}
	
	
	
	/**
	 * These are the three WeChat targets a caller can choose. Each has a same-named counterpart in
	 * EfunWxConstant.EfunWxShareType, which the two converters below rely on.
	 */
	public enum WxShareType{
		
		/**
		 * 分享到微信好友列表
		 */
		WxFriend,
		
		/**
		 * 分享到微信朋友圈
		 */
		WxFriendCircle,
	
		/**
		 * 分享到微信我的收藏
		 */
		WxFavorite
	}


	/**
	 * 本地WxShareType类型转到EfunWxShareType类型
	 * @param shareType
	 * @return
	 */
	public static EfunWxConstant.EfunWxShareType getEfunWxShareType(WxShareType shareType){
		// WxFriendCircle is the fallback if no case matches.
		EfunWxConstant.EfunWxShareType efunWxShareType = EfunWxConstant.EfunWxShareType.WxFriendCircle;
		// Switching on a null enum throws NullPointerException, so shareType must not be null.
		switch (shareType){
			case WxFavorite:
				efunWxShareType = EfunWxConstant.EfunWxShareType.WxFavorite;
				break;
			case WxFriend:
				efunWxShareType = EfunWxConstant.EfunWxShareType.WxFriend;
				break;
			case WxFriendCircle:
				efunWxShareType = EfunWxConstant.EfunWxShareType.WxFriendCircle;
				break;
			default:
				break;
		}
		return efunWxShareType;
	}

	/**
	 * EfunWxShareType类型转到本地WxShareType类型
	 * @param efunWxShareType
	 * @return
	 */
	public static WxShareType getLocalWxShareType(EfunWxConstant.EfunWxShareType efunWxShareType){
		// This mirrors getEfunWxShareType. Each constant maps to the one with the same name,
		// WxFriendCircle is the fallback, and a null argument throws at the switch.
		WxShareType shareType = WxShareType.WxFriendCircle;
		switch (efunWxShareType) {
			case WxFavorite:
				shareType = WxShareType.WxFavorite;
				break;
			case WxFriend:
				shareType = WxShareType.WxFriend;
				break;
			case WxFriendCircle:
				shareType = WxShareType.WxFriendCircle;
				break;
			default:
				break;
		}
		return shareType;
	}
}
