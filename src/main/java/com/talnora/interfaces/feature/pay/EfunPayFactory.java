/*
 * Lazily created singleton that makes pay products. A pay type goes through PayConfig to a class
 * name, and the private create turns that name into an IEfunPay through invoke, throwing when this
 * fails. EfunPay keeps the Google product for order checks and queries.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunPayEntity;

/**
 * 支付功能的工厂类：支付按实体的支付类型创建产品类，其余功能（订单补发、推广商品、商品查询）用谷歌支付产品
 */
public class EfunPayFactory extends BaseFactory {

    private static EfunPayFactory instance;

    private EfunPayFactory() {

    }

    public static EfunPayFactory getInstance() {
        if (instance == null) {
            instance = new EfunPayFactory();
        }
        return instance;
    }

    public IEfunPay create(Activity activity) {
        // Always uses the Google pay type, whatever the activity. EfunPay calls this once and
        // caches the result in mGooglePay.
        return create(PayConfig.getPayClassName(EfunPayType.PAY_GOOGLE));
    }

    public IEfunPay create(Activity activity, EfunPayEntity entity) {
        return create(PayConfig.getPayClassName(entity.getPayType()));
    }

    private IEfunPay create(String className) {
        Object object = invoke(className);
        // A null result from invoke also fails the instanceof check.
        if (object instanceof IEfunPay) {
            return (IEfunPay) object;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
    }
}
