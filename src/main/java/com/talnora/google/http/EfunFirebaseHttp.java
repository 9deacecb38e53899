/*
 * Sends push server requests in the background. request resolves the candidate URLs for the
 * entity's operation path, calls beforeRequest on the caller's thread, posts the params to each
 * URL in turn on a new thread, and reports the outcome on the main thread. HTTP is used only for
 * getRequestUrl; the lifecycle overrides do nothing, and initLogin and initGuild pass straight to
 * request.
 */
package com.talnora.google.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talnora.core.http.HttpRequest;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.google.base.EfunFirebaseBean;
import com.talnora.google.base.EfunFirebaseCallback;
import com.talnora.google.base.EfunFirebaseTemplate;

import java.util.List;

/**
 * 推送后台请求：按首选、备用地址依次post，结果在主线程回调
 */
public class EfunFirebaseHttp extends EfunFirebaseTemplate {

    private static final EfunFirebaseHttp HTTP = new EfunFirebaseHttp();

    public static void initLogin(Context context, FirebaseHttpEntity entity) {
        request(context, entity);
    }

    public static void initGuild(Context context, FirebaseHttpEntity entity) {
        request(context, entity);
    }

    public static void request(final Context context, final FirebaseHttpEntity entity) {
        final EfunFirebaseCallback callback = entity.getCallback();
        // URLs are resolved before the thread starts, so getRequestUrl runs on the calling thread.
        final List<String> urls = HTTP.getRequestUrl(context, entity.getOperationType().getPath());
        if (callback != null) {
            callback.beforeRequest();
        }
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = "";
                // Stops at the first non-empty reply; an empty or null reply moves on to the next
                // URL, and an empty list leaves result empty.
                for (String url : urls) {
                    EfunLogUtil.logI("firebase request:" + url + " " + entity.getParams());
                    result = HttpRequest.post(url, entity.getParams());
                    if (!TextUtils.isEmpty(result)) {
                        break;
                    }
                }
                final String response = result;
                // Callbacks run on the main looper even though the post ran on the worker thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Without a callback the reply is dropped, though the request was still
                        // sent.
                        if (callback == null) {
                            return;
                        }
                        if (TextUtils.isEmpty(response)) {
                            // "-1" means every URL gave an empty reply; any non-empty reply counts
                            // as success, since its content is not checked here.
                            callback.requestError("-1", "no response");
                        } else {
                            callback.requestSuccess();
                            callback.success(response);
                        }
                    }
                });
            }
        }).start();
    }

    @Override
    public void loginIn(Context mContext, EfunFirebaseBean firebaseBean) {
    }

    @Override
    public void changeLanguage(Context mContext, EfunFirebaseBean firebaseBean) {
    }

    @Override
    public void loginOut(Context mContext, EfunFirebaseBean firebaseBean) {
    }
}
