/*
 * Holds the data for one app invitation, built through the nested Build class and read by
 * EfunFirebaseInviteManager.invite. setUserInfo supplies the three ids joined into the invite
 * value of the deep link, setDeepLinkInfo supplies the link prefix and iOS targets, and the
 * remaining setters fill the invitation text, image and button label. Any field left unset stays
 * null.
 */
package com.talnora.google.invite;

import android.net.Uri;

import com.talnora.google.base.EfunFirebaseBean;

/**
 * 邀请信息bean
 */
public class EfunFirebaseInviteBean extends EfunFirebaseBean {

	/**
	 * 用户id
	 */
	private String userId;
	/**
	 * 区服id
	 */
	private String serverCode;
	/**
	 * 游戏角色id
	 */
	private String roleId;
	/**
	 * 邀请短信内容
	 */
	private String inviteMessage;
	/**
	 * 邀请短信标题
	 */
	private String inviteTitle;
	/**
	 * 邀请短信图片
	 */
	private Uri imageUri;
	/**
	 * 按钮下载内容
	 */
	private String downloadText;
	/**
	 * ios客户端id
	 */
	private String iosClientId;
	/**
	 * ios包名
	 */
	private String iosBundleId;
	/**
	 * deepLink 连接地址
	 */
	private String deepLinkUrl;
	/**
	 * 官网连接地址
	 */
	private String officialUrl;
	
	/**
	 * Copies every builder field once; the bean has no setters, so its values are fixed after
	 * builder() returns.
	 */
	private EfunFirebaseInviteBean(Build build){
		this.userId = build.userId;
		this.serverCode = build.serverCode;
		this.roleId = build.roleId;
		this.inviteMessage = build.inviteMessage;
		this.inviteTitle = build.inviteTitle;
		this.imageUri = build.imageUri;
		this.downloadText = build.downloadText;
		this.iosClientId = build.iosClientId;
		this.iosBundleId = build.iosBundleId;
		this.deepLinkUrl = build.deepLinkUrl;
		this.officialUrl = build.officialUrl;
	}

	/**
	 * Each setter returns the same builder for chaining, and builder() creates the bean.
	 */
	public static class Build{
		/**
		 * 用户id
		 */
		private String userId;
		/**
		 * 区服id
		 */
		private String serverCode;
		/**
		 * 游戏角色id
		 */
		private String roleId;
		/**
		 * 邀请短信内容
		 */
		private String inviteMessage;
		/**
		 * 邀请短信标题
		 */
		private String inviteTitle;
		/**
		 * 邀请短信图片
		 */
		private Uri imageUri;
		/**
		 * 按钮下载内容
		 */
		private String downloadText;
		/**
		 * ios客户端id
		 */
		private String iosClientId;
		/**
		 * ios包名
		 */
		private String iosBundleId;
		/**
		 * deepLink 连接地址
		 */
		private String deepLinkUrl;
		/**
		 * 官网连接地址
		 */
		private String officialUrl;
		
		/**
		 * The manager joins these three ids with dots into the invite value, so user u1, server s2
		 * and role r3 become invite=u1.s2.r3; a null server or role appears as the text null.
		 */
		public Build setUserInfo(String userId,String serverCode,String roleId){
			this.userId = userId;
			this.serverCode = serverCode;
			this.roleId = roleId;
			return this;
		}
		public Build setInviteTitleMessage(String title,String message){
			this.inviteTitle = title;
			this.inviteMessage = message;
			return this;
		}
		public Build setImageUri(Uri uri){
			this.imageUri = uri;
			return this;
		}
		public Build setDownLoadText(String text){
			this.downloadText = text;
			return this;
		}
		/**
		 * The manager builds a dynamic link only when deepLinkUrl and the user id are both
		 * non-null; iosClientId decides whether iOS parameters are added, and those parameters are
		 * built from iosBundleId.
		 */
		public Build setDeepLinkInfo(String deepLinkUrl,String iosClientId,String iosBundleId){
			this.deepLinkUrl = deepLinkUrl;
			this.iosClientId = iosClientId;
			this.iosBundleId = iosBundleId;
			return this;
		}
		/**
		 * A null or empty URL makes the link just the invite query text; otherwise that text is
		 * appended after a question mark.
		 */
		public Build setOfficialUrl(String url){
			this.officialUrl = url;
			return this;
		}
		/**
		 * Can be called more than once; each call makes a new bean from the builder's current
		 * values.
		 */
		public EfunFirebaseInviteBean builder(){
			return new EfunFirebaseInviteBean(this);
		}
	}

	/**
	 * @return the userId
	 */
	public String getUserId() {
		return userId;
	}

	/**
	 * @return the serverCode
	 */
	public String getServerCode() {
		return serverCode;
	}

	/**
	 * @return the roleId
	 */
	public String getRoleId() {
		return roleId;
	}

	/**
	 * @return the inviteMessage
	 */
	public String getInviteMessage() {
		return inviteMessage;
	}

	/**
	 * @return the inviteTitle
	 */
	public String getInviteTitle() {
		return inviteTitle;
	}

	/**
	 * @return the imageUri
	 */
	public Uri getImageUri() {
		return imageUri;
	}

	/**
	 * @return the downloadText
	 */
	public String getDownloadText() {
		return downloadText;
	}

	/**
	 * @return the iosClientId
	 */
	public String getIosClientId() {
		return iosClientId;
	}

	/**
	 * @return the iosBundleId
	 */
	public String getIosBundleId() {
		return iosBundleId;
	}

	/**
	 * @return the deepLinkUrl
	 */
	public String getDeepLinkUrl() {
		return deepLinkUrl;
	}

	/**
	 * @return the officialUrl
	 */
	public String getOfficialUrl() {
		return officialUrl;
	}
	
	
}
