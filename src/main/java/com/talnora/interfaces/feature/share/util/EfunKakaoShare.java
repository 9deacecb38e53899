/*
 * Builds Kakao share entities whose caption, content and template id are set through setters after
 * construction. The two overloads differ only in whether a callback is attached.
 */
package com.talnora.interfaces.feature.share.util;

import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * "抽象的kakao分享类"
 *
 */
public class EfunKakaoShare {

	/**
	 * 获取kakao分享方式的静态对象
	 * @param mShareCaption 分享标题
	 * @param mShareContent 分享模板的描述
	 * @param mTemplateId
	 * @return
	 */
	public static EfunShareEntity getKakaoShareEntity(String mShareCaption,	String mShareContent, String mTemplateId) {
		// No callback is passed, so this overload yields an entity with a null callback.
		EfunShareEntity entity = new EfunShareEntity(EfunShareType.EFUN_SHARE_KAKAO, null,
				null, null, null, null, null, false, null, null,null, null);
		// These three values are not constructor arguments, so they are applied after
		// construction; the constructor's content slots all stay null.
		entity.setTemplateId(mTemplateId);
		entity.setShareCaption(mShareCaption);
		entity.setShareContent(mShareContent);
		return entity;
	}
	/**
	 * 获取kakao分享方式的静态对象
	 * @param mShareCaption 分享标题
	 * @param mShareContent 分享模板的描述
	 * @param mTemplateId
	 * @param callback 分享回调
	 * @return
	 */
	public static EfunShareEntity getKakaoShareEntity(String mShareCaption,	String mShareContent, String mTemplateId, EfunShareCallback callback) {
		// This is the same entity as the overload above, with the caller's callback in the last
		// slot.
		EfunShareEntity entity = new EfunShareEntity(EfunShareType.EFUN_SHARE_KAKAO, null,
				null, null, null, null, null, false, null, null,null, callback);
		entity.setTemplateId(mTemplateId);
		entity.setShareCaption(mShareCaption);
		entity.setShareContent(mShareContent);
		return entity;
	}
}
