package com.talnora.google.config;

import android.content.Context;
import android.util.Log;

import com.talnora.core.tools.EfunTestConfig;
import com.talnora.google.EfunFirebaseMessagingService;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * A process-wide singleton. The static context is replaced on every getInstance call.
 */
public class EfunConfigClz {

    private FirebaseRemoteConfig mFirebaseRemoteConfig;
    /**
     * Created during class initialization, before getInstance assigns context, so configInit runs
     * with context still null. getInstance tries again while mFirebaseRemoteConfig is null.
     */
    private static EfunConfigClz clz = new EfunConfigClz();

    private static Context context;

    private EfunConfigClz(){
        this.configInit();
    }

    private void configInit() {
        if(EfunFirebaseMessagingService.getToken_2(context) == null){
            return;
        }
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();
    }

    public static EfunConfigClz getInstance(Context mContext){
        synchronized(EfunConfigClz.class){
            context = mContext;
            if(clz == null){
                clz = new EfunConfigClz();
            }
            if(clz.mFirebaseRemoteConfig == null){
                clz.configInit();
            }
            return clz;
        }
    }

    public void getValue(final String key, long fetchconfitDelay, final EfunConfigTypeEnum resutType, final EfunConfigListener listener) {

        // Without remote config, listener is called synchronously with null. listener must be
        // non-null here and in the callback.
        if (mFirebaseRemoteConfig==null) {
            listener.result(null);
            return;
        }

        /*
         * Fetch values from server. cacheExpiration (in seconds) determines whether fetched
         * values will be served from the local cache.
         **/
        long cacheExpiration = 60*60 * 12; // 12 hours in seconds.
        // In Efun test mode cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.

        if (fetchconfitDelay>0){
            // A positive caller delay replaces the default 43200 s (12 h). Test mode is checked
            // afterwards, so it overrides the caller's delay.
            cacheExpiration = fetchconfitDelay;
        }

        if (EfunTestConfig.isEfunTest()) {
            cacheExpiration = 0;
        }

        // The listener is called later, on completion. It receives null when the fetch fails.
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(new OnCompleteListener<Void>() {
            @Override
            public void onComplete(Task<Void> task) {

                if (task.isSuccessful()) {
                        /*
                          After config data is successfully fetched, it must be activated
                          before newly fetched values are returned.
                         */
                    mFirebaseRemoteConfig.activate();
                    // The value stays null when resutType matches none of the branches below.
                    Object value=null;
                    if (resutType == EfunConfigTypeEnum.TYPE_BOOLEAN) {
                        value=mFirebaseRemoteConfig.getBoolean(key);
                    } else if (resutType == EfunConfigTypeEnum.TYPE_BYTEARRAY) {
                        value=mFirebaseRemoteConfig.getValue(key).asByteArray();
                    } else if (resutType == EfunConfigTypeEnum.TYPE_DOUBLE) {
                        value=mFirebaseRemoteConfig.getDouble(key);
                    } else if (resutType == EfunConfigTypeEnum.TYPE_LONG) {
                        value=mFirebaseRemoteConfig.getLong(key);
                    } else if (resutType == EfunConfigTypeEnum.TYPE_STRING) {
                        value=mFirebaseRemoteConfig.getString(key);
                    }

                    listener.result(value);
                } else {
                    Log.i("devlog","isError");
                    listener.result(null);
                }
            }
        });

    }
}
