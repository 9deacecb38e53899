/*
 * Chooses which web page implementation to build from the market code and creates it. The factory
 * is a lazily created single instance, and it keeps the chosen WebType in a field. create first
 * resolves that type, then asks WebPageConfig for a class name and instantiates it through the
 * inherited invoke. A result that is not an IEfunWebPage becomes a RuntimeException.
 */
package com.talnora.interfaces.feature.web;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunEntity;

public class EfunWebPageFactory extends BaseFactory {

    private static EfunWebPageFactory instance;
    private WebType mWebType;
    /**
     * 根据市场码分别用不同的web打开产生分支拆分
     *
     */
    private void initWebPageType(Context context){
        // The type is resolved once and then reused; codes outside the listed cases leave it null,
        // so the lookup runs again on the next create.
        if(mWebType == null){
            String type = EfunConfigUtil.getMarketCodeConfig(context);
            // A switch on a null String throws NullPointerException.
            switch(type){
                case "KR":
                    mWebType = WebType.KR;
                    break;
                case "AE":
                case "GB":
                case "HT":
                case "JP":
                    mWebType = WebType.DEFAULT;
                    break;
                default:
                    break;
            }
        }
    }

    private EfunWebPageFactory(){}

    /**
     * gets instance.
     */
    public static EfunWebPageFactory getInstance(){
        if(instance == null){
            instance = new EfunWebPageFactory();
        }

        return instance;
    }

    /**
     * creates the IEfunWebPage for the current market code.
     */
    public IEfunWebPage create(Activity activity, EfunEntity entity){
        initWebPageType(activity);
        String clazz = WebPageConfig.getWebClassName(mWebType);

        Object obj = invoke(clazz);
        if(obj instanceof IEfunWebPage){
            return (IEfunWebPage)obj;
        }else{
            // This also covers invoke returning null, because instanceof is false for null.
            throw new RuntimeException("Class not found!!ClassName:" + clazz);
        }
    }

    public enum WebType{
        DEFAULT, KR
    }
}
