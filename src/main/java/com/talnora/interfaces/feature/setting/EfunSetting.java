package com.talnora.interfaces.feature.setting;

import com.talnora.interfaces.common.EfunBaseDelegate;

/**
 * 设置功能。系统设置由登录功能处理（EfunLogin.systemSetting），这里只接收生命周期
 */
public class EfunSetting extends EfunBaseDelegate {
}
