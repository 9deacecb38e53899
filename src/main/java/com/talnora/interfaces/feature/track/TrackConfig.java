/*
 * Resolves a TrackType to the full class name of its tracking product in the impl package and
 * returns it as a string. A null or unmapped type is rejected with a RuntimeException.
 */
package com.talnora.interfaces.feature.track;

import com.talnora.core.tools.EfunLogUtil;

/**
 * Maps a tracking type to the fully qualified name of its market product.
 */
public class TrackConfig {

    private static final String TAG = TrackConfig.class.getSimpleName();

    // 各市场产品类的全路径名
    private static final String CLASS_PACKAGE_NAME = "com.talnora.interfaces.feature.track.impl.";
    private static final String CLASS_NAME_TRACK_AE = CLASS_PACKAGE_NAME + "EfunTrackAE";
    private static final String CLASS_NAME_TRACK_KR = CLASS_PACKAGE_NAME + "EfunTrackKR";
    private static final String CLASS_NAME_TRACK_TW = CLASS_PACKAGE_NAME + "EfunTrackTW";
    private static final String CLASS_NAME_TRACK_JP = CLASS_PACKAGE_NAME + "EfunTrackJP";

    /**
     * Maps each of AE, KR, TW and JP to its EfunTrack class name. For example, KR yields
     * "com.talnora.interfaces.feature.track.impl.EfunTrackKR".
     */
    public static String getTrackingClassName(EfunTrackFactory.TrackType type) {
        // A null type is logged before the throw, so the log shows that the TrackType was never
        // set.
        if (null == type) {
            EfunLogUtil.logE(TAG + ":TrackType 没有初始化！！！");
            throw new RuntimeException("配置有误！！");
        }
        switch (type) {
            case AE:
                return CLASS_NAME_TRACK_AE;
            case KR:
                return CLASS_NAME_TRACK_KR;
            case TW:
                return CLASS_NAME_TRACK_TW;
            case JP:
                return CLASS_NAME_TRACK_JP;
            // Any TrackType constant other than these four lands here and throws.
            default:
                throw new RuntimeException("配置有误！！");
        }
    }
}
