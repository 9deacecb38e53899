/*
 * Carries a social user's login type, display name, third-party id, gender, icon URL and icon size
 * across process or component boundaries as a Parcelable. It is filled through setters and rebuilt
 * on the receiving side by CREATOR through the Parcel constructor. writeToParcel and that
 * constructor must handle the same seven fields in the same order with the same types. Adding or
 * reordering a field in one and not the other shifts every later read.
 */
package com.talnora.sdk.entrance.entity;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 社交用户信息（授权用户或好友），放进回调的Bundle中交给游戏
 */
public class EfunSocialUserInfo implements Parcelable {

	private String loginType;
	private String displayUserName;
	private String thirdId;
	private String gender;
	private String iconUrl;
	private int iconHeight;
	private int iconWidth;

	public EfunSocialUserInfo() {
	}

	protected EfunSocialUserInfo(Parcel in) {
		loginType = in.readString();
		displayUserName = in.readString();
		thirdId = in.readString();
		gender = in.readString();
		iconUrl = in.readString();
		// The two ints come after the five strings, height before width, exactly as writeToParcel
		// writes them.
		iconHeight = in.readInt();
		iconWidth = in.readInt();
	}

	public static final Creator<EfunSocialUserInfo> CREATOR = new Creator<EfunSocialUserInfo>() {
		@Override
		public EfunSocialUserInfo createFromParcel(Parcel in) {
			return new EfunSocialUserInfo(in);
		}

		@Override
		public EfunSocialUserInfo[] newArray(int size) {
			return new EfunSocialUserInfo[size];
		}
	};

	@Override
	public int describeContents() {
		// No file descriptors are written, so there are no special content flags to report.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(loginType);
		dest.writeString(displayUserName);
		dest.writeString(thirdId);
		dest.writeString(gender);
		dest.writeString(iconUrl);
		dest.writeInt(iconHeight);
		dest.writeInt(iconWidth);
	}

	public void setLoginType(String loginType) {
		this.loginType = loginType;
	}

	public void setDisplayUserName(String displayUserName) {
		this.displayUserName = displayUserName;
	}

	public void setThirdId(String thirdId) {
		this.thirdId = thirdId;
	}

	public void setGender(String gender) {
		this.gender = gender;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	public void setIconHeight(int iconHeight) {
		this.iconHeight = iconHeight;
	}

	public void setIconWidth(int iconWidth) {
		this.iconWidth = iconWidth;
	}
}
