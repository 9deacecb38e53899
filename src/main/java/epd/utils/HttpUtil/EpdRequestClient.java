/*
 * Sends one form-encoded HTTP request per execute() call, each on a new thread, and hands the
 * outcome back on the main thread. newCall only stores the bean, the method and the log flag.
 * execute starts the thread, request() builds the URL or form body from the bean's parameters, and
 * deliver() posts the result. A null result is the only error signal. All fields are final, so
 * calling execute again sends the same request again.
 */
package epd.utils.HttpUtil;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import epd.utils.HttpUtil.bean.EpdRequestBean;
import epd.utils.HttpUtil.callback.EpdRequestCallback;
import epd.utils.log.PlatformLogUtil;

/**
 * 平台HTTP请求：在后台线程发出，结果回到主线程。HTTP 200 回调 onSuccess(响应体)，其余(含网络异常)回调 onError。
 */
public class EpdRequestClient {

    /**
     * In milliseconds. It is applied on its own both to connecting and to reading.
     */
    private static final int TIMEOUT = 15000;

    private final EpdRequestBean requestBean;
    private final EnumRequest method;
    private final boolean isLog;

    public enum EnumRequest {
        GET, POST
    }

    private EpdRequestClient(EpdRequestBean requestBean, EnumRequest method, boolean isLog) {
        this.requestBean = requestBean;
        this.method = method;
        this.isLog = isLog;
    }

    public static EpdRequestClient newCall(EpdRequestBean requestBean, EnumRequest method) {
        // Logging of parameters and body is on by default.
        return newCall(requestBean, method, true);
    }

    /**
     * @param isLog 是否打印参数与返回(上传图片等大数据时为false)
     */
    public static EpdRequestClient newCall(EpdRequestBean requestBean, EnumRequest method, boolean isLog) {
        return new EpdRequestClient(requestBean, method, isLog);
    }

    public void execute() {
        // There is no pool, queue or cancel, so a callback may still arrive after the screen that
        // sent the request has closed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String result = null;
                try {
                    result = request();
                } catch (Exception e) {
                    PlatformLogUtil.logI("请求异常 " + requestBean.getUrl() + " : " + e);
                }
                deliver(result);
            }
        }).start();
    }

    private String request() throws Exception {
        String query = encode(requestBean.getParams());
        String url = requestBean.getUrl();
        // For GET, the encoded parameters join the URL, using & when it already has a query:
        // a.shtml?x=1 with uid=5 becomes a.shtml?x=1&uid=5. POST leaves the URL as is and writes
        // the same string as the body.
        if (method == EnumRequest.GET && query.length() > 0) {
            url = url + (url.contains("?") ? "&" : "?") + query;
        }
        // With isLog false, only the request line, the parameters and the body are kept out of the
        // log. Failure lines are still written.
        if (isLog) {
            PlatformLogUtil.logI(method + " " + url + (method == EnumRequest.POST ? " " + query : ""));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(TIMEOUT);
        connection.setReadTimeout(TIMEOUT);
        connection.setRequestMethod(method.name());
        try {
            if (method == EnumRequest.POST) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                OutputStream out = connection.getOutputStream();
                out.write(query.getBytes("UTF-8"));
                out.close();
            }
            // Only exactly 200 counts as success. Any other status, including other 2xx codes,
            // returns null without reading the body.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                PlatformLogUtil.logI("请求失败 " + url + " : " + connection.getResponseCode());
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            // Reads the whole body into memory in 4 KB chunks and decodes it as UTF-8 only at the
            // end, so a multibyte character split across chunks stays intact.
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                body.write(buffer, 0, length);
            }
            in.close();
            String result = body.toString("UTF-8");
            if (isLog) {
                PlatformLogUtil.logI("返回 " + result);
            }
            return result;
        } finally {
            // Runs on every path, including the non-200 return and thrown exceptions.
            connection.disconnect();
        }
    }

    /**
     * With no callback, nothing is posted. Otherwise the result goes to the main looper, so
     * callbacks run on the UI thread in the order their requests finished.
     */
    private void deliver(final String result) {
        final EpdRequestCallback callback = requestBean.getCallback();
        if (callback == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (result == null) {
                    callback.onError();
                } else {
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Joins key=value pairs with & in the map's iteration order, URL-encoding both sides as UTF-8.
     * For example, uid=5 and email=a b give uid=5&email=a+b. An empty map gives an empty string,
     * which adds nothing to a GET URL.
     */
    private static String encode(Map<String, String> params) throws Exception {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (builder.length() > 0) {
                builder.append("&");
            }
            builder.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append("=")
                    .append(URLEncoder.encode(entry.getValue(), "UTF-8"));
        }
        return builder.toString();
    }
}
