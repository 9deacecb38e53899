/*
 * Lazily created singleton that makes the exit product: every market gets the same default class,
 * and create throws a RuntimeException naming that class when invoke's result is not an IEfunExit.
 */
package com.talnora.interfaces.feature.exit;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;

/**
 * 退出游戏的工厂类，各市场共用默认的退出产品类
 */
public class EfunExitFactory extends BaseFactory {

    private static final String CLASS_NAME_DEFAULT = "com.talnora.interfaces.feature.exit.impl.EfunExitDefault";

    private static EfunExitFactory instance;

    private EfunExitFactory() {

    }

    public static EfunExitFactory getInstance() {
        if (instance == null) {
            instance = new EfunExitFactory();
        }
        return instance;
    }

    public IEfunExit create(Activity activity) {
        Object object = invoke(CLASS_NAME_DEFAULT);
        if (object instanceof IEfunExit) {
            return (IEfunExit) object;
        } else {
            // A null result and a wrongly typed result both end here, so callers never receive
            // null.
            throw new RuntimeException("Class not found!!ClassName:" + CLASS_NAME_DEFAULT);
        }
    }
}
