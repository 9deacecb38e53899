/*
 * Static helpers for payment requests. They return the preferred and spare payment server
 * addresses from the resource configuration, and convert a parameter map to a query string through
 * EfunStringUtil.
 */
package com.talnora.googlepay.purchase;

import android.content.Context;

import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunStringUtil;

import java.util.Map;

/**
 * 支付接口的域名：取支付服务的首选与备用地址（以 "/" 结尾）
 */
public class DomainHelper {

    public static String getPreferredDomain(Context context) {
        return EfunResConfiguration.getEfunPayPreferredUrl(context);
    }

    public static String getSpareDomain(Context context) {
        return EfunResConfiguration.getEfunPaySpareUrl(context);
    }

    // key=value&key=value
    public static String map2String(Map<String, String> params) {
        return EfunStringUtil.map2strData(params);
    }
}
