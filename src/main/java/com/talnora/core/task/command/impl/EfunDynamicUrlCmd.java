/*
 * Posts the game code and a millisecond timestamp to dynamic_urls.shtml on the preferred host. It
 * retries on the spare host only when the first reply is empty. It then hands the reply to
 * EfunDynamicUrl.saveDynamicUrls, which stores valid data and returns the parsed bean kept in
 * result.
 */
package com.talnora.core.task.command.impl;

import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.beans.DynamicUrlBean;
import com.talnora.core.http.HttpRequest;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;

import java.util.HashMap;
import java.util.Map;

/**
 * 向动态域名服务获取本游戏的各个域名，成功时保存（EfunDynamicUrl 读取）
 */
public class EfunDynamicUrlCmd extends EfunCommand {

    private static final long serialVersionUID = 1L;
    private static final String PATH = "dynamic_urls.shtml";

    private final transient Context context;
    private final String gameCode;
    private final String preferredUrl;
    private final String spareUrl;
    private DynamicUrlBean result;

    public EfunDynamicUrlCmd(Context context, String gameCode, String preferredUrl, String spareUrl) {
        // Keeps the application context so the command does not hold an Activity while it runs in
        // the background.
        this.context = context.getApplicationContext();
        this.gameCode = gameCode;
        this.preferredUrl = preferredUrl;
        this.spareUrl = spareUrl;
    }

    @Override
    public void execute() throws Exception {
        Map<String, String> params = new HashMap<String, String>();
        params.put("gameCode", gameCode);
        params.put("timestamp", System.currentTimeMillis() + "");
        if (!TextUtils.isEmpty(preferredUrl)) {
            // checkUrl adds a trailing slash when one is missing, so a base ending in api becomes
            // api/dynamic_urls.shtml.
            response = HttpRequest.post(EfunStringUtil.checkUrl(preferredUrl) + PATH, params);
        }
        // HttpRequest.post returns an empty string on failure, so an empty response means the
        // preferred host failed or was not configured; a non-empty error reply is not retried.
        if (TextUtils.isEmpty(response) && !TextUtils.isEmpty(spareUrl)) {
            response = HttpRequest.post(EfunStringUtil.checkUrl(spareUrl) + PATH, params);
        }
        // Called even when both requests failed; saveDynamicUrls then returns null and leaves
        // earlier saved URLs untouched.
        result = EfunDynamicUrl.saveDynamicUrls(context, response);
    }

    /**
     * @return 获取到的域名，失败时为 null
     */
    public DynamicUrlBean getResult() {
        return result;
    }
}
