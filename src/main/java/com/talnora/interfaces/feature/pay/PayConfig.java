/*
 * Resolves an EfunPayType to the class name string of the pay product that serves it, and several
 * types share one product. A null type is logged and then fails with a RuntimeException; any type
 * without a case fails the same way without a log.
 */
package com.talnora.interfaces.feature.pay;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.sdk.entrance.constant.EfunPayType;

/**
 * Maps a pay type to the fully qualified name of the product that pays it. These strings must
 * match the class names in the impl package.
 */
public class PayConfig {

    private static final String TAG = PayConfig.class.getSimpleName();

    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.pay.impl.";

    // 谷歌应用内购买与第三方储值网页
    private static final String CLASS_NAME_DEFAULT = CLASS_PACKAGE_NAME + "EfunPayDefault";
    private static final String CLASS_NAME_THPLUS = CLASS_PACKAGE_NAME + "EfunPayThPlus";
    private static final String CLASS_NAME_DMM = CLASS_PACKAGE_NAME + "EfunPayDmm";

    /**
     * 获取支付类型对应的实现类名
     */
    public static String getPayClassName(EfunPayType payType) {
        if (null == payType) {
            EfunLogUtil.logE(TAG + ":PayType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        // Example: PAY_THPLUS_CARD_HAPPY falls through the six THPLUS cases to CLASS_NAME_THPLUS,
        // giving CLASS_PACKAGE_NAME + "EfunPayThPlus".
        switch (payType) {
            case PAY_GOOGLE:
            case PAY_THIRD_PLATFORM:
                return CLASS_NAME_DEFAULT;
            case PAY_THPLUS_SMS:
            case PAY_THPLUS_CARD_12CALL:
            case PAY_THPLUS_CARD_HAPPY:
            case PAY_THPLUS_CARD_MOLPOINTS:
            case PAY_THPLUS_CARD_TRUEMONEY:
            case PAY_THPLUS_CARDS:
                return CLASS_NAME_THPLUS;
            case PAY_DMM:
                return CLASS_NAME_DMM;
            default:
                throw new RuntimeException("配置有误！！");
        }
    }
}
