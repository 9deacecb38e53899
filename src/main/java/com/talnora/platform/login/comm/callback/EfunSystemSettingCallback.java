package com.talnora.platform.login.comm.callback;

/**
 * 系统（账号）设置回调的父类型
 */
public interface EfunSystemSettingCallback {
}
