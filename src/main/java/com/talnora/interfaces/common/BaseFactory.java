package com.talnora.interfaces.common;

import com.talnora.core.tools.EfunLogUtil;

/**
 * 工厂基类：按类名反射创建各市场的产品类
 */
public class BaseFactory {

    /**
     * Creates an instance of the named class with its no-argument constructor. A missing class or
     * a failed construction is logged and gives null, so the caller's instanceof check fails.
     */
    protected Object invoke(String className) {
        try {
            return Class.forName(className).newInstance();
        } catch (Exception e) {
            EfunLogUtil.logE("BaseFactory", "create " + className + " failed: " + e);
            return null;
        }
    }
}
