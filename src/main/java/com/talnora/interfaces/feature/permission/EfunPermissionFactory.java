/*
 * Lazily created singleton that picks the permission product class by market code and checks that
 * what invoke returns implements IEfunPermission.
 */
package com.talnora.interfaces.feature.permission;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

/**
 * 权限申请的工厂类：韩国市场用EfunPermissionKR，其余市场用EfunPermissionDefault
 */
public class EfunPermissionFactory extends BaseFactory {

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.permission.impl.";
    private static final String CLASS_NAME_DEFAULT = CLASS_PACKAGE_NAME + "EfunPermissionDefault";
    private static final String CLASS_NAME_KR = CLASS_PACKAGE_NAME + "EfunPermissionKR";

    private static EfunPermissionFactory instance;

    private EfunPermissionFactory() {

    }

    /**
     * Created on the first call and returned on every later one.
     */
    public static EfunPermissionFactory getInstance() {
        if (instance == null) {
            instance = new EfunPermissionFactory();
        }
        return instance;
    }

    public IEfunPermission create(Activity activity) {
        // Only the exact code "KR" picks the KR class; any other code, null included, gets the
        // default class.
        String className = "KR".equals(EfunConfigUtil.getMarketCodeConfig(activity)) ? CLASS_NAME_KR : CLASS_NAME_DEFAULT;
        Object object = invoke(className);
        // A null or unrelated object fails the instanceof check and becomes a RuntimeException
        // that names the class.
        if (object instanceof IEfunPermission) {
            return (IEfunPermission) object;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
    }
}
