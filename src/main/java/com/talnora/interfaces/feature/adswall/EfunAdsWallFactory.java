/*
 * Chooses and builds the ads wall product. The configured market code is mapped once to an
 * AdsWallType, AdsWallConfig turns the type into a class name, and BaseFactory creates the
 * instance by reflection. The type is cached in the single factory, so a market change after the
 * first successful mapping has no effect.
 */
package com.talnora.interfaces.feature.adswall;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunEntity;

public class EfunAdsWallFactory extends BaseFactory {

    private static EfunAdsWallFactory instance;

    private AdsWallType mAdsWallType;

    public enum AdsWallType {
        DEFUALT, KR, JP, GB
    }

    private EfunAdsWallFactory() {
    }

    public static EfunAdsWallFactory getInstance() {
        if (instance == null) {
            instance = new EfunAdsWallFactory();
        }
        return instance;
    }

    private void initAdsWallType(Context context) {
        if (mAdsWallType == null) {
            String marketCode = EfunConfigUtil.getMarketCodeConfig(context);
            // 未列出的市场不设置类型
            switch (marketCode) {
                case "AE":
                case "HT":
                    mAdsWallType = AdsWallType.DEFUALT;
                    break;
                case "KR":
                    mAdsWallType = AdsWallType.KR;
                    break;
                case "JP":
                    mAdsWallType = AdsWallType.JP;
                    break;
                case "GB":
                    mAdsWallType = AdsWallType.GB;
                    break;
            }
        }
    }

    public IEfunAdsWall create(Activity activity, EfunEntity entity) {
        //初始化类型
        initAdsWallType(activity);
        String className = AdsWallConfig.getAdsWallClassName(mAdsWallType);
        Object object = invoke(className);
        // A null from failed reflection also fails instanceof, so any creation problem surfaces
        // here as one RuntimeException that names the class.
        if (!(object instanceof IEfunAdsWall)) {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
        return (IEfunAdsWall) object;
    }
}
