package com.talnora.platform.login.comm.callback;

import com.talnora.platform.login.comm.bean.SwitchParameters;

/**
 * 统一开关的结果回调，运行在主线程；请求失败时 SwitchParameters 的 code 为空
 */
public interface OnEfunSwitchCallBack {

    void switchCallBack(SwitchParameters parameters);
}
