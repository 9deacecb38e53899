/*
 * Base class for Firebase messaging handlers. Subclasses implement loginIn, changeLanguage and
 * loginOut and can use the shared helpers here. These read and write string values in named
 * private SharedPreferences files, subscribe to or unsubscribe from Firebase Messaging topics, and
 * report whether a messaging token exists. They also return the local language and build request
 * URLs under a firebase path.
 */
package com.talnora.google.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.google.EfunFirebaseMessagingService;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class EfunFirebaseTemplate {

    public abstract void loginIn(Context mContext, EfunFirebaseBean firebaseBean);

    public abstract void changeLanguage(Context mContext, EfunFirebaseBean firebaseBean);

    public abstract void loginOut(Context mContext, EfunFirebaseBean firebaseBean);


    protected String getLocalCacheByKey(Context mContext,String file, String key) {
        SharedPreferences sharedPreferences=mContext.getSharedPreferences(file, Context.MODE_PRIVATE);
        // A missing key returns the TYPE_DEFAULT value, so a stored value equal to it cannot be
        // told apart from an absent key.
        return sharedPreferences.getString(key, EfunSharespaceValueEnum.TYPE_DEFAULT.getCurrentType());
    }

    protected Map<String, ?> getLocalCacheMap(Context mContext,String file){
        SharedPreferences sharedPreferences=mContext.getSharedPreferences(file, Context.MODE_PRIVATE);
        // Values come back as stored and may be of any type SharedPreferences holds.
        return sharedPreferences.getAll();
    }

    protected void saveLocalCache(Context mContext, String file, String key, String value) {
        SharedPreferences sharedPreferences=mContext.getSharedPreferences(file, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.putString(key, value);
        // commit blocks until the write finishes, so a later read sees the value.
        editor.commit();
    }

    protected void removeLocalCache(Context mContext, String file){
        SharedPreferences sharedPreferences=mContext.getSharedPreferences(file, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        // Removes every key in the named file, not just those this class wrote.
        editor.clear();
        editor.commit();
    }

    protected void removeLocalCacheByKey(Context context,String file, String key) {
        SharedPreferences sharedPreferences=context.getSharedPreferences(file, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor=sharedPreferences.edit();
        editor.remove(key);
        editor.commit();
    }

    protected boolean hasToken(Context mContext){
        return EfunFirebaseMessagingService.hasToken(mContext);
    }


    protected String getLocalLanguage(Context mContext){
        return EfunFirebaseLanguageTools.efunLagFirebaseLanguage(mContext);
    }

    protected void subTopic(String topicName){
        // A null or empty topic name is ignored, with no log line and no Firebase call.
        if (!TextUtils.isEmpty(topicName)){
            EfunLogUtil.logI("sub topicName:" + topicName);
            FirebaseMessaging.getInstance().subscribeToTopic(topicName);
        }
    }

    protected void unSubTopic(String topicName){
        if (!TextUtils.isEmpty(topicName)){
            EfunLogUtil.logI("unSub topicName:" + topicName);
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName);
        }
    }

    /**
     * Builds the URLs to try, in order. With a preferred base "P/", a spare base "S" and url
     * "reg", the list is "P/firebase/reg" then "S/firebase/reg", since a slash is added only where
     * the base lacks one.
     */
    protected List<String> getRequestUrl(Context mContext,String url){
        List<String> urlList=new ArrayList<>();

        String efunPreferredUrl=EfunDynamicUrl.getDynamicUrl(mContext,"efunDistributePreferredUrl");
        String efunSpareUrl=EfunDynamicUrl.getDynamicUrl(mContext,"efunDistributeSpareUrl");
        // Both dynamic URLs must be present; if either is missing, the single configured address
        // is used instead.
        if (efunPreferredUrl!=null && efunPreferredUrl.length()>0 && efunSpareUrl!=null && efunSpareUrl.length()>0){
            urlList.add(efunPreferredUrl+(efunPreferredUrl.endsWith("/")?("firebase/"+url):("/firebase/"+url)));
            urlList.add(efunSpareUrl+(efunSpareUrl.endsWith("/")?("firebase/"+url):("/firebase/"+url)));

        }else{
            String eurl=EfunHttpInterfaceEnum.ADDRESS.getAddress(mContext);
            // An address of "/" counts as unset and yields an empty list. An address already
            // containing "firebase" gets url appended directly, so "A/firebase/" becomes
            // "A/firebase/reg", while "A/" becomes "A/firebase/reg".
            if (!eurl.equals("/")) {
                eurl=eurl.contains("firebase")?eurl:(eurl+"firebase/");
                eurl+=url;
                urlList.add(eurl);
            }
        }
        // Holds two URLs, preferred first, one URL, or none; callers must handle an empty list.
        return urlList;
    }

}
