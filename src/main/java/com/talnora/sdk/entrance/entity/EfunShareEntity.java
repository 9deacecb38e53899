/*
 * Gathers every input of one share request in a single twelve-argument constructor. The share
 * type, link and picture URLs, texts, WeChat share type, local-picture choice, bitmaps and result
 * callback then travel together to the share code that reads them. Content, caption and template
 * id can be replaced after construction through their setters. Every other field keeps the value
 * the constructor gave it.
 */
package com.talnora.sdk.entrance.entity;

import android.graphics.Bitmap;

import com.talnora.interfaces.feature.share.util.EfunWechatShare;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;

/**
 * 分享参数。The constructor slots follow the Facebook share (EfunFacebookShare): link, picture,
 * content, WeChat share type, caption, description, local-picture flag, local picture path,
 * template id, local bitmaps and callback.
 */
public class EfunShareEntity extends EfunSocialBaseEntity {

	private static final long serialVersionUID = 1L;

	private EfunShareType shareType;
	private String shareLinkUrl;
	private String sharePictureUrl;
	private String shareContent;
	private EfunWechatShare.WxShareType wxShareType;
	private String shareCaption;
	private String shareDescription;
	private boolean isLocalPicture;
	private String shareLocalPictureUrl;
	private String templateId;
	/**
	 * The array is stored by reference, so getShareLocalPictures returns the very array the caller
	 * passed, and later changes to it show through.
	 */
	private Bitmap[] shareLocalPictures;
	private EfunShareCallback efunShareCallback;

	public EfunShareEntity(EfunShareType shareType, String shareLinkUrl, String sharePictureUrl,
			String shareContent, EfunWechatShare.WxShareType wxShareType, String shareCaption,
			String shareDescription, boolean isLocalPicture, String shareLocalPictureUrl,
			String templateId, Bitmap[] shareLocalPictures, EfunShareCallback efunShareCallback) {
		// The social base entity receives only the picture URL. This class keeps its own copy in
		// sharePictureUrl, which is the one getSharePictureUrl returns.
		super(sharePictureUrl);
		this.shareType = shareType;
		this.shareLinkUrl = shareLinkUrl;
		this.sharePictureUrl = sharePictureUrl;
		this.shareContent = shareContent;
		this.wxShareType = wxShareType;
		this.shareCaption = shareCaption;
		this.shareDescription = shareDescription;
		this.isLocalPicture = isLocalPicture;
		this.shareLocalPictureUrl = shareLocalPictureUrl;
		this.templateId = templateId;
		this.shareLocalPictures = shareLocalPictures;
		this.efunShareCallback = efunShareCallback;
	}

	public EfunShareType getShareType() {
		return shareType;
	}

	public String getShareLinkUrl() {
		return shareLinkUrl;
	}

	public String getSharePictureUrl() {
		return sharePictureUrl;
	}

	public String getShareCaption() {
		return shareCaption;
	}

	public String getShareDescription() {
		return shareDescription;
	}

	public boolean isLocalPicture() {
		return isLocalPicture;
	}

	public String getShareLocalPictureUrl() {
		return shareLocalPictureUrl;
	}

	public Bitmap[] getShareLocalPictures() {
		return shareLocalPictures;
	}

	public EfunShareCallback getEfunShareCallback() {
		return efunShareCallback;
	}

	/**
	 * Only content, caption and template id have setters, so these three are the fields a caller
	 * can adjust on an entity that is already built.
	 */
	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setShareCaption(String shareCaption) {
		this.shareCaption = shareCaption;
	}

	public void setTemplateId(String templateId) {
		this.templateId = templateId;
	}
}
