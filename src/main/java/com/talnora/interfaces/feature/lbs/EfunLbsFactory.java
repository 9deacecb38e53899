/*
 * Lazily created singleton that makes the map product. It checks the configured market code before
 * calling invoke on the single map class.
 */
package com.talnora.interfaces.feature.lbs;

import android.app.Activity;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

/**
 * 定位地图的工厂类：只有港台市场（HT）有地图产品，其余市场配置有误
 */
public class EfunLbsFactory extends BaseFactory {

    private static final String CLASS_NAME_TW = "com.talnora.interfaces.feature.lbs.impl.EfunLbsTW";

    private static EfunLbsFactory instance;

    private EfunLbsFactory() {

    }

    public static EfunLbsFactory getInstance() {
        if (instance == null) {
            instance = new EfunLbsFactory();
        }
        return instance;
    }

    public IEfunLbs create(Activity activity) {
        // "HT".equals also rejects a null market code, so a missing config throws here rather than
        // later.
        if (!"HT".equals(EfunConfigUtil.getMarketCodeConfig(activity))) {
            throw new RuntimeException("配置有误！！");
        }
        Object object = invoke(CLASS_NAME_TW);
        if (object instanceof IEfunLbs) {
            return (IEfunLbs) object;
        } else {
            // Reached when invoke gives null or an object that is not an IEfunLbs.
            throw new RuntimeException("Class not found!!ClassName:" + CLASS_NAME_TW);
        }
    }
}
