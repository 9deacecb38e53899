package com.talnora.sdk.callback;

import com.talnora.platform.login.comm.callback.EfunSystemSettingCallback;

/**
 * 账号设置回调，EfunSystemSettingCallback的子类型
 */
public interface EfunAccountSettingCallback extends EfunSystemSettingCallback {
}
