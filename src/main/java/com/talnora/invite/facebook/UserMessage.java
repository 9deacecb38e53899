/*
 * Plain holder for a Facebook user's name, id, gender, picture Uri and login type; its fields are
 * public and also have getters and setters. EfunFacebookSDKApi's profile reads fill it through the
 * setters and pass it to the caller's callback.
 */
package com.talnora.invite.facebook;

import android.net.Uri;

/**
 * 用户信息
 */
public class UserMessage {
    public String loginType;// 登录类型
    public String FBUserName;// 昵称
    public String FBuid;// 用户id
    public String gender;// 性别
    /**
     * The profile reads set this to a picture Uri built from FBuid and the requested width and
     * height.
     */
    public Uri FBiconUri;// 头像信息

    public String getFBUserName() {
        return FBUserName;
    }

    public Uri getFBiconUri() {
        return FBiconUri;
    }

    public String getFBuid() {
        return FBuid;
    }

    public String getGender() {
        return gender;
    }

    public String getLoginType() {
        return loginType;
    }

    public void setFBUserName(String fBUserName) {
        FBUserName = fBUserName;
    }

    public void setFBiconUri(Uri fBiconUri) {
        FBiconUri = fBiconUri;
    }

    public void setFBuid(String fBuid) {
        FBuid = fBuid;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public void setLoginType(String loginType) {
        this.loginType = loginType;
    }

    @Override
    public String toString() {
        return "UserMessage [loginType=" + loginType + ", FBUserName=" + FBUserName + ", FBuid=" + FBuid + ", gender="
                + gender + ", FBiconUri=" + FBiconUri + "]";
    }

}
