/*
 * Turns the configured market code into a platform type, then builds the matching IEfunPlatform
 * implementation from the class name that PlatformConfig gives for that type. The single shared
 * instance caches the type after the first successful lookup, so later create calls reuse it.
 */
package com.talnora.interfaces.feature.platform;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;

public class EfunPlatformFactroy extends BaseFactory {

    private static EfunPlatformFactroy instance;
    private PlatformType mPlatformType;

    private EfunPlatformFactroy() {

    }

    //实现单例
    public static EfunPlatformFactroy getInstance() {
        if (instance == null) {
            instance = new EfunPlatformFactroy();
        }
        return instance;
    }

    private void initPlatformType(Context context) {
        // Once set, the type is never recomputed, so a later change in the config has no effect.
        if (mPlatformType == null) {
            String code = EfunConfigUtil.getMarketCodeConfig(context);
            switch (code) {
                case "AE":
                    mPlatformType = PlatformType.AE;
                    break;
                // Market code HT maps to the TW type. Codes other than these five leave the type
                // null.
                case "HT":
                    mPlatformType = PlatformType.TW;
                    break;
                case "KR":
                    mPlatformType = PlatformType.KR;
                    break;
                case "GB":
                    mPlatformType = PlatformType.GB;
                    break;
                case "JP":
                    mPlatformType = PlatformType.JP;
                    break;
            }
        }
    }

    public IEfunPlatform create(Activity activity) {
        initPlatformType(activity);
        String className = PlatformConfig.getPlatformClassName(mPlatformType);
        // Any result that does not implement IEfunPlatform is reported as a RuntimeException
        // naming the class.
        Object object = invoke(className);
        if (object instanceof IEfunPlatform) {
            return (IEfunPlatform) object;
        } else {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
    }

    public enum PlatformType {
        AE,
        TW,
        KR,
        GB,
        JP
    }

}
