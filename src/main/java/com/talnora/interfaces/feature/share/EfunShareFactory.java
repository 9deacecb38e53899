/*
 * Lazily created singleton that turns a share type into a product. ShareConfig gives the class
 * name, invoke produces the object, and anything that does not implement IEfunShare, null
 * included, becomes a RuntimeException.
 */
package com.talnora.interfaces.feature.share;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.sdk.entrance.constant.EfunShareType;

/***
 * 分享的工厂类</br>
 * 按分享类型创建对应的分享产品
 */
public class EfunShareFactory extends BaseFactory {

    private static EfunShareFactory instance;

    private EfunShareFactory() {
    }

    public static EfunShareFactory getInstance() {
        if (instance == null) {
            instance = new EfunShareFactory();
        }
        return instance;
    }

    public IEfunShare create(Activity activity, EfunShareType shareType) {
        // A null or unmapped type throws inside ShareConfig before invoke is reached.
        String className = ShareConfig.getShareClassName(shareType);
        Object o = invoke(className);
        if (o instanceof IEfunShare) {
            return (IEfunShare) o;
        }
        throw new RuntimeException("Class not found!!ClassName:" + className);
    }
}
