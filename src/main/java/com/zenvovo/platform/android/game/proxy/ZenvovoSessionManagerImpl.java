/*
 * Runs login and logout through EfunSDK and turns their results into the game's session callbacks.
 * A successful login sets userId and hands userId, sign and timestamp as JSON to
 * ZenvovoCustomManagerImpl. Logout clears that JSON, and through BaseZenvovoGameSdkProxy it clears
 * userId before telling the game.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.platform.login.comm.bean.LoginParameters;
import com.talnora.platform.login.comm.callback.EfunLogoutListener;
import com.talnora.platform.login.comm.callback.OnEfunLoginListener;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.game.proxy.session.ZenvovoSession;

import org.json.JSONObject;

/**
 * Logs the player in and out through EfunSDK and reports to the session callback. userId is the
 * logged-in platform user, null while nobody is logged in.
 */
public class ZenvovoSessionManagerImpl {
    private static ZenvovoSessionManagerImpl instance;
    public String userId;

    public static ZenvovoSessionManagerImpl getInstance() {
        if (instance == null) {
            synchronized (ZenvovoSessionManagerImpl.class) {
                if (instance == null) {
                    instance = new ZenvovoSessionManagerImpl();
                }
            }
        }
        return instance;
    }

    public void Login(final Activity act, final IZenvovoSessionCallBack sessionCall) {
        EfunSDK.getInstance().efunLogin(act, new EfunLoginEntity(new OnEfunLoginListener() {
            @Override
            public void onFinishLoginProcess(LoginParameters params) {
                // A null result counts as the player backing out. Any code other than "1000" is a
                // failure passed on as the message, so code "1001" reaches onLoginFailed("1001").
                if (params == null) {
                    sessionCall.onLoginCancel();
                } else if (!"1000".equals(params.getCode())) {
                    sessionCall.onLoginFailed(params.getCode());
                } else {
                    // userId is set only on the success path; a cancel or failure leaves the
                    // previous value in place.
                    userId = String.valueOf(params.getUserId());
                    JSONObject loginParams = new JSONObject();
                    try {
                        loginParams.put("userId", userId);
                        loginParams.put("sign", params.getSign());
                        loginParams.put("timestamp", String.valueOf(params.getTimestamp()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ZenvovoCustomManagerImpl.getInstance().setLoginParams(loginParams);
                    // The session carries the game code from the SDK configuration in place of the
                    // timestamp.
                    sessionCall.onLoginSuccess(new ZenvovoSession(userId, params.getSign(), EfunResConfiguration.getGameCode(act)));
                }
            }
        }));
    }

    public void Logout(final Activity act, final IZenvovoSessionCallBack sessionCall) {
        EfunSDK.getInstance().efunLogout(act, new EfunLogoutEntity(new EfunLogoutListener() {
            @Override
            public void afterLogout() {
                // The login params are cleared before the logout is reported to the game.
                ZenvovoCustomManagerImpl.getInstance().setLoginParams(null);
                BaseZenvovoGameSdkProxy.getInstance().BaseLogoutSuccess(sessionCall);
            }
        }));
    }
}
