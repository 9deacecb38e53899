/*
 * Singleton store for the three game callbacks that ZenvovoGameSdkProxy.Init sets; every getter
 * returns null until then. SetCallBacks replaces all three together, so a second Init drops the
 * listeners of the first. It also offers shared helpers for reporting a pay failure and finishing
 * a logout.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;

import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;

/**
 * Holds the game's init, session and pay callbacks, so that every part of the proxy reports to
 * the same listeners.
 */
public class BaseZenvovoGameSdkProxy {
    private static BaseZenvovoGameSdkProxy instance;
    private IZenvovoInitCallBack initCallBack;
    private IZenvovoSessionCallBack sessionCallBack;
    private IZenvovoPayCallBack payCallBack;

    public static BaseZenvovoGameSdkProxy getInstance() {
        if (instance == null) {
            synchronized (BaseZenvovoGameSdkProxy.class) {
                if (instance == null) {
                    instance = new BaseZenvovoGameSdkProxy();
                }
            }
        }
        return instance;
    }

    public void SetCallBacks(IZenvovoInitCallBack initCallBack, IZenvovoSessionCallBack sessionCallBack, IZenvovoPayCallBack payCallBack) {
        this.initCallBack = initCallBack;
        this.sessionCallBack = sessionCallBack;
        this.payCallBack = payCallBack;
    }

    public IZenvovoInitCallBack GetInitCallBack() {
        return initCallBack;
    }

    public IZenvovoSessionCallBack GetSessionCallBack() {
        return sessionCallBack;
    }

    public IZenvovoPayCallBack GetPayCallBack() {
        return payCallBack;
    }

    public void BasePayFailure(Activity act, String msg, IZenvovoPayCallBack payCall) {
        // When payCall is null the failure is dropped and nothing is reported.
        if (payCall != null) {
            payCall.onFail(msg);
        }
    }

    public void BaseLogoutSuccess(IZenvovoSessionCallBack sessionCall) {
        // The user id is cleared before the game hears of the logout, so the id already reads null
        // inside onLogout. It is cleared even when sessionCall is null.
        ZenvovoSessionManagerImpl.getInstance().userId = null;
        if (sessionCall != null) {
            sessionCall.onLogout();
        }
    }
}
