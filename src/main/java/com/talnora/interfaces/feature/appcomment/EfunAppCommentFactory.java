/*
 * Builds the app-comment object. create resolves the market code into an AppCommentType,
 * AppCommentConfig turns that type into a class name, and the inherited invoke instantiates the
 * class. The type is worked out on the first create and kept in appCommentType for later calls.
 * Any result that is not an IEfunAppComment ends in a RuntimeException that names the class.
 */
package com.talnora.interfaces.feature.appcomment;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunEntity;

public class EfunAppCommentFactory extends BaseFactory {

    private static EfunAppCommentFactory instance;

    private AppCommentType appCommentType;

    /**
     * DEFAULT is the only type, so every listed market shares one implementation.
     */
    public enum AppCommentType {
        DEFAULT
    }

    private EfunAppCommentFactory() {

    }

    public static EfunAppCommentFactory getInstance() {
        if (instance == null) {
            instance = new EfunAppCommentFactory();
        }
        return instance;
    }

    private void initAppCommentType(Context context) {
        // Markets KR, AE, JP, HT and GB all map to DEFAULT, and the config is read only while the
        // field is still null.
        if (appCommentType == null) {
            String marketCode = EfunConfigUtil.getMarketCodeConfig(context);
            // 未列出的市场不设置类型
            switch (marketCode) {
                case "KR":
                    appCommentType = AppCommentType.DEFAULT;
                    break;
                case "AE":
                    appCommentType = AppCommentType.DEFAULT;
                    break;
                case "JP":
                    appCommentType = AppCommentType.DEFAULT;
                    break;
                case "HT":
                    appCommentType = AppCommentType.DEFAULT;
                    break;
                case "GB":
                    appCommentType = AppCommentType.DEFAULT;
                    break;
            }
        }
    }

    /**
     * @param activity
     * @param entity
     * @return IEfunAppComment
     */
    public IEfunAppComment create(Activity activity, EfunEntity entity) {
        //初始化类型
        initAppCommentType(activity);
        String className = AppCommentConfig.getAppCommentClassName(appCommentType);
        Object object = invoke(className);
        if (!(object instanceof IEfunAppComment)) {
            throw new RuntimeException("Class not found!!ClassName:" + className);
        }
        return (IEfunAppComment) object;
    }


}
