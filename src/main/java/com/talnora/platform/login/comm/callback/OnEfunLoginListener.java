package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.LoginParameters;

/**
 * Told once when a login flow ends: the parameters of the login ("1000" in getCode() on success),
 * or null when the player closed the login without logging in.
 */
public interface OnEfunLoginListener {
    void onFinishLoginProcess(LoginParameters params);
}
