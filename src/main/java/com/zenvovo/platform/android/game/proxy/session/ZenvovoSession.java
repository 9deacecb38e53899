package com.zenvovo.platform.android.game.proxy.session;

/**
 * One platform login: the user, its token and the product code of the login.
 */
public class ZenvovoSession {
    private final String mUserID;
    private final String mToken;
    private final String mProductCode;

    public ZenvovoSession(String userID, String token, String productCode) {
        this.mUserID = userID;
        this.mToken = token;
        this.mProductCode = productCode;
    }

    public String getmUserID() {
        return mUserID;
    }

    public String getmToken() {
        return mToken;
    }

    public String getmProductCode() {
        return mProductCode;
    }
}
