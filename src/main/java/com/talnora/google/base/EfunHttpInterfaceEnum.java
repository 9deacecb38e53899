/*
 * The single constant's getAddress looks up the string resource named by its key on every call, so
 * each call reads the current configuration rather than a cached value.
 */
package com.talnora.google.base;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.tools.EfunResourceUtil;

/**
 * 推送后台的默认地址，取自字符串配置；没有配置时为"/"
 */
public enum EfunHttpInterfaceEnum {
    ADDRESS("efunPushPreferredUrl");

    private final String key;

    EfunHttpInterfaceEnum(String key) {
        this.key = key;
    }

    public String getAddress(Context context) {
        String address = EfunResourceUtil.findStringByName(context, key);
        return TextUtils.isEmpty(address) ? "/" : address;
    }
}
