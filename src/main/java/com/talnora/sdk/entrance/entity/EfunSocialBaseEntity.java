/*
 * Base for social requests. On top of the base entity it adds an image URL and size, plus sender
 * and receiver scores, names and server codes, all kept as strings. The two public constructors
 * set only the image fields; the sender and receiver fields are filled only through setters.
 */
package com.talnora.sdk.entrance.entity;

public class EfunSocialBaseEntity extends EfunBaseEntity {

	private static final long serialVersionUID = 1L;

	private String imageUrl;
	/**
	 * Height and width are strings, and no constructor or setter here parses or checks them.
	 */
	private String imageHeight;
	private String imageWidth;
	private String senderScore;
	private String receiverScore;
	private String senderName;
	private String receiverName;
	private String senderServerCode;
	private String receiverServerCode;

	public EfunSocialBaseEntity(String imageUrl) {
		// Delegates with null height and width.
		this(imageUrl, null, null);
	}

	public EfunSocialBaseEntity(String imageUrl, String imageHeight,
			String imageWidth) {
		// The base entity gets null, through the same single-argument form the push entity uses
		// for its user id.
		super(null);
		this.imageUrl = imageUrl;
		this.imageHeight = imageHeight;
		this.imageWidth = imageWidth;
	}

	protected EfunSocialBaseEntity(String userId, String roleId,
			String roleName, String serverCode, String serverName) {
		// Passes the five identity values straight to the base entity and leaves every social
		// field of this class null.
		super(userId, roleId, roleName, serverCode, serverName);
	}

	public String getImageHeight() {
		return imageHeight;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getImageWidth() {
		return imageWidth;
	}

	public String getReceiverName() {
		return receiverName;
	}

	public String getReceiverScore() {
		return receiverScore;
	}

	public String getReceiverServerCode() {
		return receiverServerCode;
	}

	public String getSenderName() {
		return senderName;
	}

	public String getSenderScore() {
		return senderScore;
	}

	public String getSenderServerCode() {
		return senderServerCode;
	}

	public void setImageHeight(String imageHeight) {
		this.imageHeight = imageHeight;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public void setImageWidth(String imageWidth) {
		this.imageWidth = imageWidth;
	}

	public void setReceiverName(String receiverName) {
		this.receiverName = receiverName;
	}

	public void setReceiverScore(String receiverScore) {
		this.receiverScore = receiverScore;
	}

	public void setReceiverServerCode(String receiverServerCode) {
		this.receiverServerCode = receiverServerCode;
	}

	public void setSenderName(String senderName) {
		this.senderName = senderName;
	}

	public void setSenderScore(String senderScore) {
		this.senderScore = senderScore;
	}

	public void setSenderServerCode(String senderServerCode) {
		this.senderServerCode = senderServerCode;
	}

}
