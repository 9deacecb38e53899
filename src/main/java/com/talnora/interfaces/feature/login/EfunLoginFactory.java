/*
 * Picks which regional IEfunLogin implementation to hand out. On each create call the market code
 * from EfunConfigUtil is mapped to a LoginType. LoginConfig then turns that type into an
 * implementation class name. The object that the inherited invoke returns for that name is
 * returned only if it implements IEfunLogin. The singleton and its cached mLoginType are shared by
 * all callers, so the type fixed by the first successful lookup holds for the rest of the process.
 */
package com.talnora.interfaces.feature.login;

import android.app.Activity;
import android.content.Context;

import com.talnora.interfaces.common.BaseFactory;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.entrance.entity.EfunLoginEntity;
import com.talnora.sdk.entrance.entity.EfunLogoutEntity;

public class EfunLoginFactory extends BaseFactory {

    /**
     * Created lazily by getInstance, so every create call goes through this one object and its
     * cached type.
     */
    private static EfunLoginFactory instance;

    public enum LoginType {
        AE, KR, HT, JP,GB
    }

    /**
     * Stays null until initLoginType matches a known market code, and once set it is never
     * recomputed.
     */
    private LoginType mLoginType;

    public static EfunLoginFactory getInstance() {
        if (instance == null) {
            instance = new EfunLoginFactory();
        }
        return instance;
    }

    private void initLoginType(Context context) {
        if (mLoginType == null) {
            String marketCode = EfunConfigUtil.getMarketCodeConfig(context);
            // Matching is exact and case-sensitive. An unlisted code leaves mLoginType null, so
            // the next step throws from LoginConfig.getLoginClassName and the lookup is tried
            // again on the next call.
            switch (marketCode) {
                case "AE":
                    mLoginType = LoginType.AE;
                    break;
                case "KR":
                    mLoginType = LoginType.KR;
                    break;
                case "HT":
                    mLoginType = LoginType.HT;
                    break;
                case "JP":
                    mLoginType = LoginType.JP;
                    break;
                case "GB":
                    mLoginType = LoginType.GB;
                    break;
            }
        }
    }

    public IEfunLogin create(Activity activity){
    	initLoginType(activity);
		String loginClassName = LoginConfig.getLoginClassName(mLoginType);
		Object loginObject = invoke(loginClassName);
		// A null result and an object of another type both fail instanceof and end in this
		// RuntimeException.
		if (loginObject instanceof IEfunLogin) {
			return (IEfunLogin) loginObject;
		}else{
			throw new RuntimeException("Class not found!!ClassName:"+loginClassName);
		}
    }
    /**
     * Resolves the object exactly as create(Activity) does, and the entity does not change which
     * object is built.
     */
    public IEfunLogin create(Activity activity,EfunLoginEntity entity){
    	initLoginType(activity);
		String loginClassName = LoginConfig.getLoginClassName(mLoginType);
		Object loginObject = invoke(loginClassName);
		if (loginObject instanceof IEfunLogin) {
			return (IEfunLogin) loginObject;
		}else{
			throw new RuntimeException("Class not found!!ClassName:"+loginClassName);
		}
    }
    public IEfunLogin create(Activity activity,EfunLogoutEntity entity){
    	initLoginType(activity);
		String loginClassName = LoginConfig.getLoginClassName(mLoginType);
		Object loginObject = invoke(loginClassName);
		if (loginObject instanceof IEfunLogin) {
			return (IEfunLogin) loginObject;
		}else{
			throw new RuntimeException("Class not found!!ClassName:"+loginClassName);
		}
    }
}
