/*
 * Declares one no-argument hook, afterLogout, run after a logout.
 */
package com.talnora.platform.login.comm.callback;

/**
 * 登出完成的回调
 */
public interface EfunLogoutListener {

    void afterLogout();
}
