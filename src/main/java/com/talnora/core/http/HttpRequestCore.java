package com.talnora.core.http;

import android.text.TextUtils;
import android.util.Base64;

import com.efn.testapp.bean.DetailModel;
import com.efn.testapp.util.LogUtil;
import com.talnora.core.cipher.CipherConstants;
import com.talnora.core.tools.EfunAESUtil;
import com.talnora.core.tools.EfunFileUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunRSAUtil;
import com.talnora.core.tools.EfunStringUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.google.gson.Gson;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 自定义httpclient
 */
public class HttpRequestCore {

    /**
     * sendData is the body actually written, replaced by ciphertext once doPostEncrypt runs;
     * sendDataRaw keeps the caller's plain text for the test-mode report.
     */
    private String sendData, sendDataRaw;
    private String requestUrl;
    private String requestMethod;
    private String contentType;
    /**
     * Written only when sendData is empty, and never passed through encrypt.
     */
    private byte[] postByteData;
    /**
     * In milliseconds and handed to setConnectTimeout; the constructor's 30000 means 30 seconds.
     */
    private int connectTimeout;
    /**
     * Created once per instance and filled in place by every request, so each call on the same
     * object returns this same object.
     */
    private HttpResponse httpResponse;
    /**
     * Base64 of the RSA-encrypted 32-character hex key that encrypt produced, or null after an
     * encryption failure; doReuqest sends it as a request header.
     */
    private String mSecretKey;//请求加密key

    private static final String TAG = "HttpRequestCore";

    static final String COOKIES_HEADER = "Set-Cookie";
    static final String COOKIE = "Cookie";
    /**
     * A single static store shared by every instance, keyed by scheme plus host; the static block
     * also registers it as the process-wide default CookieHandler.
     */
    private static CookieManager mCookieManager = new CookieManager();
    /**
     * Shared source of the per-request key material; only randomHexKey reads it.
     */
    private static final SecureRandom RANDOM = new SecureRandom();

    static {
        // Runs once when the class loads and replaces any default handler set before.
        CookieHandler.setDefault(mCookieManager);
    }
    protected static void checkHttpsUrl(String url) {
        if (!TextUtils.isEmpty(url) && !url.startsWith("https")) {
            EfunLogUtil.logE(TAG, "sdk warming: " + url + " is not https url, please check that is it correct ??");
        }
    }

    /**
     * < 请求的数据是否加密 >
     */
    private final boolean mNeedEncrypt;
    private static final String REQUEST_SECRET_HEADER_KEY = "efunRequestID";
    private static final String RESPONSE_SECRET_HEADER_KEY = "efunResponseID";//服务器返回的RSA加密的AES密钥

    /**
     * Asks for encryption, which the constructor below still subjects to the global switch.
     */
    protected HttpRequestCore() {
        this(true);
    }

    /**
     * needEncrypt is honoured only while isDataEncrypt() returns true, and mNeedEncrypt is final,
     * so the choice is fixed for the object's life.
     */
    protected HttpRequestCore(boolean needEncrypt) {
        connectTimeout = 30000;
        requestMethod = "POST";
        contentType = "application/x-www-form-urlencoded;charset=UTF-8";
        httpResponse = new HttpResponse();
        if (EfunDynamicUrl.isDataEncrypt()) {//外部开关
            mNeedEncrypt = needEncrypt;
        } else {
            mNeedEncrypt = false;
        }
    }

    /**
     * Extra headers merged by setHeader and applied after the fixed ones, so setRequestProperty
     * lets an entry here replace, for example, Content-Type.
     */
    private final Map<String, String> header = new HashMap<String, String>();

    /**
     * get方式的 加密操作
     */
    private void doGetEncrypt() {
        if (!mNeedEncrypt) {
            return;
        }
        if (requestUrl.contains("?")) {
            String[] params = requestUrl.split("[?]");
            if (params.length == 2) {
                requestUrl = params[0] + "?" + encrypt(params[1]);
            }
        }
    }

    /**
     * post方式的 加密操作
     */
    private void doPostEncrypt() {
        // Logged before encryption, so the log line holds the plain body.
        EfunLogUtil.logI("http request:" + requestUrl + "?" + sendData);
        // An empty body skips encryption; byte bodies set through postByteData never reach this
        // method.
        if (!mNeedEncrypt || TextUtils.isEmpty(sendData)) {
            return;
        }
        sendData = encrypt(sendData);
    }

    /**
     * 使用RSA和AES对数据进行加密
     *
     * @param data 需要加密的data数据
     * @return 加密后的数据（有异常时，不加密）
     */
    private String encrypt(String data) {
        // Plain data is the fallback whenever encryption cannot finish.
        String result = data;
        try {
            // randomHexKey returns 32 ASCII hex characters, so these bytes number 32 in a
            // one-byte-per-ASCII charset such as UTF-8; the first 16 become the AES key and the
            // next 16 the IV.
            byte[] efunRequestIDBytes = randomHexKey().getBytes(CipherConstants.CHARSET);
            if (efunRequestIDBytes.length < 32) {
                return data;
            }
            byte[] AES_KEY = new byte[16];
            System.arraycopy(efunRequestIDBytes, 0, AES_KEY, 0, 16);

            byte[] AES_IV = new byte[16];
            System.arraycopy(efunRequestIDBytes, 16, AES_IV, 0, 16);

            result = EfunAESUtil.AES_cbc_encrypt(data.getBytes(CipherConstants.CHARSET), AES_KEY, AES_IV);
            // The whole 32-byte string is RSA-encrypted, not just the key; NO_WRAP keeps the
            // Base64 on one line so it fits in a header.
            mSecretKey = Base64.encodeToString(EfunRSAUtil.encrypt(efunRequestIDBytes), Base64.NO_WRAP);

            EfunLogUtil.logI("efunHttpRequest", "url=" + requestUrl + ", method=" + requestMethod + ", " + REQUEST_SECRET_HEADER_KEY + "=" + mSecretKey + ", encrypted data[Base64]=" + result);

        } catch (Exception e) {
            EfunLogUtil.logE("网络请求加密错误", e);
            result = data;
            mSecretKey = null;
        }
        return result;
    }

    /**
     * Turns 16 random bytes into 32 lowercase hex digits. For the byte 0xA7 (-89), (b >> 4) & 0xf
     * is 0xA, giving 'a', and b & 0xf is 7, giving '7'; the mask drops the sign bits a negative
     * byte carries after the shift.
     */
    private static String randomHexKey() {
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        StringBuilder sb = new StringBuilder(32);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0xf, 16));
            sb.append(Character.forDigit(b & 0xf, 16));
        }
        return sb.toString();
    }

    /**
     * Buffers the whole body in memory, 1 KB per read, until read returns -1. The stream is not
     * closed here; disconnect in doReuqest releases it.
     */
    private byte[] readStream(InputStream inStream) throws IOException {
        ByteArrayOutputStream outStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inStream.read(buffer)) > 0) {
            outStream.write(buffer, 0, len);
        }
        return outStream.toByteArray();
    }

    /**
     * A null or empty string writes nothing; otherwise the text is encoded with
     * CipherConstants.CHARSET before the byte overload writes it.
     */
    private void writeStream(OutputStream os, String sData) throws UnsupportedEncodingException, IOException {
        if (os == null || TextUtils.isEmpty(sData)) {
            return;
        }
        byte[] bData = sData.getBytes(CipherConstants.CHARSET);
        writeStream(os, bData);
    }

    /**
     * Closing the wrapper also closes the connection's output stream, which ends the request body,
     * so each connection gets one write.
     */
    private void writeStream(OutputStream os, byte[] bData) throws UnsupportedEncodingException, IOException {
        if (os == null || bData == null) {
            return;
        }
        OutputStream out = new BufferedOutputStream(os);
        out.write(bData);
        out.flush();
        out.close();
    }

    /**
     * 发送http请求
     *
     * @return http返回的具体参数
     */
    private HttpResponse doReuqest() {
        // With no URL nothing is sent and the shared response is returned as it stands.
        if (TextUtils.isEmpty(requestUrl)) {
            return httpResponse;
        }

        checkHttpsUrl(requestUrl);

        URL url = null;
        HttpURLConnection urlConnection = null;
        try {
            url = new URL(requestUrl);
            urlConnection = (HttpURLConnection) url.openConnection();
            // setDoOutput must be set before connect, and only when there is a body for a non-GET
            // method.
            if ((!TextUtils.isEmpty(sendData) || postByteData != null) && !"GET".equals(requestMethod)) {
                urlConnection.setDoOutput(true);
            }
            urlConnection.setUseCaches(false);
            urlConnection.setConnectTimeout(connectTimeout);
            urlConnection.setRequestMethod(requestMethod);
            urlConnection.setRequestProperty("Connection", "Keep-Alive");
            urlConnection.setRequestProperty("accept", "*/*");
            urlConnection.setRequestProperty("Content-Type", contentType);
            // The key header goes out only if encryption is on for this object and encrypt stored
            // a key.
            if (mNeedEncrypt && !TextUtils.isEmpty(mSecretKey)) {
                urlConnection.setRequestProperty(REQUEST_SECRET_HEADER_KEY, mSecretKey);
            }

            if (header.size() > 0) {
                for (Map.Entry<String, String> entry : header.entrySet()) {
                    urlConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }

            // Cookies are kept per host; only the host is taken, so any query the server accepts works
            URI cookieUri = new URI(url.getProtocol(), url.getHost(), null, null);
            // Cookies marked secure are attached only when the request itself uses https.
            List<HttpCookie> requestCookies = new ArrayList<HttpCookie>();
            for (HttpCookie storedCookie : mCookieManager.getCookieStore().get(cookieUri)) {
                if (!storedCookie.getSecure() || "https".equalsIgnoreCase(url.getProtocol())) {
                    requestCookies.add(storedCookie);
                }
            }
            // HttpCookie.toString gives name=value for plain cookies, which is what the Cookie
            // header carries.
            if (requestCookies.size() > 0) {
                // Cookies are joined with ';'
                urlConnection.setRequestProperty(COOKIE, TextUtils.join(";", requestCookies));
            }

            // Taken before connect because getRequestProperties throws IllegalStateException once
            // connected; only the test-mode report uses it.
            Map<String, List<String>> requestHeaders = urlConnection.getRequestProperties();

            urlConnection.connect();
            // sendData wins when both it and postByteData are set; GET never writes a body.
            if (!TextUtils.isEmpty(sendData) && !"GET".equals(requestMethod)) {
                writeStream(urlConnection.getOutputStream(), sendData);
            } else if (postByteData != null && !"GET".equals(requestMethod)) {
                writeStream(urlConnection.getOutputStream(), postByteData);
            }

            // Reading the header fields makes the connection fetch the response. Of each
            // Set-Cookie header only the first parsed cookie is kept, stored under the
            // scheme-and-host URI.
            List<String> cookiesHeader = urlConnection.getHeaderFields().get(COOKIES_HEADER);

            if (cookiesHeader != null) {
                for (String cookie : cookiesHeader) {
                    List<HttpCookie> cookies = HttpCookie.parse(cookie);
                    if (cookies.size() > 0) {
                        HttpCookie httpCookie = cookies.get(0);
                        if (httpCookie != null) {
                            mCookieManager.getCookieStore().add(cookieUri, httpCookie);
                        }
                    }
                }
            }

            // Any code other than 200 leaves the body empty; the error stream is not read.
            final int responseCode = urlConnection.getResponseCode();
            httpResponse.setHttpResponseCode(responseCode);
            EfunLogUtil.logD("request code:" + responseCode + ",code message:" + urlConnection.getResponseMessage());

            byte[] result = new byte[0];
            if (responseCode == 200) {
                result = readStream(urlConnection.getInputStream());
            }

            // rawData is the body before decryption, kept only for the report.
            String rawData = new String(result, CipherConstants.CHARSET);
            // The server's key header alone decides decryption, whether or not this object
            // encrypted its request.
            String secretKey = urlConnection.getHeaderField(RESPONSE_SECRET_HEADER_KEY);
            if (!TextUtils.isEmpty(secretKey)) {
                result = decryptResponseData(secretKey, result);
            }

            if (null != httpResponse) {
                httpResponse.setRawData(result);
                httpResponse.setResult(new String(result, CipherConstants.CHARSET));
                // The server Date header is stored as received, as a string.
                httpResponse.setServerTime(urlConnection.getHeaderField("Date"));
                httpResponse.setHeads(urlConnection.getHeaderFields());
                EfunLogUtil.logD("efunHttpRequest", "request url:" + requestUrl + " --> result:" + httpResponse.getResult());
            }

            // In test mode, a JSON summary of the request and response goes to LogUtil.report. A
            // JSONException from put is caught by the outer handler after the response fields are
            // filled.
            if (LogUtil.isTestMode()) {
                Gson gson = new Gson();
                DetailModel detailModel = new DetailModel();
                detailModel.setKey("HttpRequest");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("responseStatus", "" + responseCode);
                URL url1 = urlConnection.getURL();
                jsonObject.put("domain", url1.getHost());
                jsonObject.put("method", urlConnection.getRequestMethod());
                jsonObject.put("path", url1.getPath());
                jsonObject.put("query", url1.getQuery());
                jsonObject.put("requestBodyRaw", sendDataRaw);
                jsonObject.put("requestHeaders", gson.toJson(requestHeaders));
                if (!TextUtils.isEmpty(sendData) && !"GET".equals(requestMethod)) {
                    jsonObject.put("requestBody", sendData);
                } else if (postByteData != null && !"GET".equals(requestMethod)) {
                    jsonObject.put("requestBody", new String(postByteData, CipherConstants.CHARSET));
                }

                // When no plain body was recorded, for example a byte body sent through
                // postByteData, requestBodyRaw falls back to the body as sent.
                if (TextUtils.isEmpty(jsonObject.optString("requestBodyRaw"))
                        && !TextUtils.isEmpty(jsonObject.optString("requestBody"))) {
                    jsonObject.put("requestBodyRaw", jsonObject.optString("requestBody"));
                }

                jsonObject.put("responseHeaders", gson.toJson(urlConnection.getHeaderFields()));
                // responseBody, the text before decryption, is added only for encrypted replies;
                // responseBodyRaw is the final result string.
                if (!TextUtils.isEmpty(secretKey)) {
                    jsonObject.put("responseBody", rawData);
                }
                jsonObject.put("responseBodyRaw", httpResponse.getResult());
                EfunLogUtil.logD("report", "remark: " + jsonObject);
                detailModel.setRemarkJson(jsonObject.toString());
                LogUtil.report(detailModel);
            }
        } catch (Exception e) {
            EfunLogUtil.logD(TAG, "e:" + e.getMessage());
            e.printStackTrace();
        } finally {
            // Runs on success and failure alike, releasing the connection.
            if (urlConnection != null) {
                urlConnection.disconnect();
                EfunLogUtil.logD(TAG, "urlConnection.disconnect()");
            }
        }

        return httpResponse;
    }

    /**
     * 解密response数据
     *
     * @param secretKey 参数为服务器返回的Base64字符串，使用RSA加密aes密钥，该参数需要RSA解密后才是aes密钥，不需要后缀;
     * @param data      需要解密的data数据(Byte数组)，is stream data;
     * @return 解密后的数据，有异常时返回没有解密错的数据
     */
    private byte[] decryptResponseData(String secretKey, byte[] data) {
        // The header is Base64-decoded and RSA-decrypted. Bytes 0-15 become the AES key and 16-31
        // the IV, and the body is read as Base64 text of the ciphertext. With fewer than 32 key
        // bytes, or on any exception, the original bytes come back unchanged.
        byte[] result = data;
        try {
            byte[] decodeBytes = EfunRSAUtil.decrypt(Base64.decode(secretKey, Base64.DEFAULT));

            if (decodeBytes.length >= 32) {
                byte[] AES_KEY = new byte[16];
                System.arraycopy(decodeBytes, 0, AES_KEY, 0, 16);

                byte[] AES_IV = new byte[16];
                System.arraycopy(decodeBytes, 16, AES_IV, 0, 16);

                result = EfunAESUtil.AES_cbc_decrypt(Base64.decode(data, Base64.DEFAULT), AES_KEY, AES_IV);
                EfunLogUtil.logI("efunHttpRequest", "url=" + requestUrl + ", " + RESPONSE_SECRET_HEADER_KEY
                        + "=" + secretKey + ", response data=" + new String(data, CipherConstants.CHARSET));
            }
        } catch (Exception e) {
            EfunLogUtil.logE("http解密数据出错", e);
        }
        return result;
    }

    /**
     * Forces GET whatever setRequestMethod stored, then encrypts the query before sending.
     */
    protected HttpResponse doGet() {
        requestMethod = "GET";
        EfunLogUtil.logD("http request:" + requestUrl);
        doGetEncrypt();
        return doReuqest();
    }

    /**
     * Returns true only for a 200 reply whose body was saved and renamed into place. It uses
     * neither encryption nor the custom headers and has its own 5-second connect timeout. For
     * "/d/x.json" the data goes first to "/d/x.json.tmp".
     */
    protected boolean downLoadUrlFile(String p_urlPath, String p_strFilePath) {
        URL l_url = null;
        HttpURLConnection connection = null;
        FileOutputStream l_fos = null;
        InputStream inputStream = null;
        try {
            EfunLogUtil.logD("start down load...");
            checkHttpsUrl(p_urlPath);
            EfunLogUtil.logD("http request:" + p_urlPath);
            l_url = new URL(p_urlPath);
            connection = (HttpURLConnection) l_url.openConnection();
            connection.setConnectTimeout(5 * 1000);
            connection.setRequestMethod("GET");
            connection.setRequestProperty("Accept", "image/gif, image/jpeg, image/pjpeg, image/pjpeg, application/x-shockwave-flash, application/xaml+xml, application/vnd.ms-xpsdocument, application/x-ms-xbap, application/x-ms-application, application/vnd.ms-excel, application/vnd.ms-powerpoint, application/msword, */*");
            connection.setRequestProperty("Accept-Language", "zh-CN");
            connection.setRequestProperty("Referer", p_urlPath);
            connection.setRequestProperty("Charset", "UTF-8");
            connection.setRequestProperty("User-Agent", "Mozilla/4.0 (compatible; MSIE 8.0; Windows NT 5.2; Trident/4.0; .NET CLR 1.1.4322; .NET CLR 2.0.50727; .NET CLR 3.0.04506.30; .NET CLR 3.0.4506.2152; .NET CLR 3.5.30729)");
            connection.setRequestProperty("Connection", "Keep-Alive");
            connection.connect();
            int i = connection.getResponseCode();
            EfunLogUtil.logD("efun", "域名文件 http response code:" + i);
            if (200 == i) {
                File l_file = new File(p_strFilePath + ".tmp");
                // Removes a leftover temp file so the download starts from an empty file, creating
                // parent folders as needed.
                EfunFileUtil.deleteFile(l_file);
                if (!l_file.exists()) {
                    final File l_parentFile = l_file.getParentFile();
                    if (l_parentFile != null) {
                        l_parentFile.mkdirs();
                    }
                    l_file.createNewFile();
                }
                l_fos = new FileOutputStream(l_file);
                inputStream = connection.getInputStream();
                byte buffer[] = new byte[2048];
                int l_len = 0;
                while ((l_len = inputStream.read(buffer, 0, buffer.length)) != -1) {
                    l_fos.write(buffer, 0, l_len);
                }
                l_fos.flush();
                // Closed before the rename so all bytes are on disk; the second close in finally
                // does nothing on an already closed stream.
                l_fos.close();
                File l_target = new File(p_strFilePath);
                // The old target is deleted first because File.renameTo onto an existing file
                // varies by platform; if the rename still fails, the temp file is removed.
                EfunFileUtil.deleteFile(l_target);
                if (!l_file.renameTo(l_target)) {
                    EfunFileUtil.deleteFile(l_file);
                    return false;
                }
            } else {
                return false;
            }
        } catch (IOException e) {
            EfunLogUtil.logD("efun", "exception:" + e.getMessage());
            e.printStackTrace();
            if (l_fos != null) {
                EfunFileUtil.deleteFile(new File(p_strFilePath + ".tmp"));
            }
            return false;
        } finally {
            if (connection != null)
                connection.disconnect();
            try {
                if (inputStream != null)
                    inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (l_fos != null)
                    l_fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * get获取 http数据
     *
     * @param requestUrl
     * @return http服务器返回的数据
     */
    protected HttpResponse excuteGetRequest(String requestUrl) {
        // The URL recorded is the one passed in, not the query-encrypted form that doGet may write
        // into this.requestUrl.
        this.requestUrl = requestUrl;
        doGet();
        httpResponse.setRequestCompleteUrl(requestUrl);
        return httpResponse;
    }

    protected HttpResponse excuteGetRequest(String requestUrl, Map<String, String> map) {
        if (TextUtils.isEmpty(requestUrl)) {
            return null;
        }
        if (map != null && !map.isEmpty()) {
            final String map2strData = EfunStringUtil.map2strData(map);
            if (TextUtils.isEmpty(map2strData)) {
                return excuteGetRequest(requestUrl);
            }
            String url;
            if (requestUrl.endsWith("?")) {
                url = requestUrl + map2strData;
            } else if (requestUrl.contains("?")) {
                url = requestUrl + "&" + map2strData;
            } else {
                url = requestUrl + "?" + map2strData;
            }
            return excuteGetRequest(url);
        }
        return excuteGetRequest(requestUrl);
    }

    /**
     * post 字符串流方式 请求
     *
     * @param requestUrl
     * @param sendData   请求的字符串参数格式为：k=v&k2=v2，如果是json字符串
     *                   直接传递json字符串
     * @return
     */
    protected HttpResponse excutePostRequest(String requestUrl, String sendData) {
        // An empty URL returns the shared response without sending. The completed URL is built
        // from the plain parameter, since doPost may replace the field with ciphertext.
        if (TextUtils.isEmpty(requestUrl)) {
            return httpResponse;
        }
        this.requestUrl = requestUrl;
        this.sendData = sendData;
        this.sendDataRaw = sendData;
        doPost();
        httpResponse.setRequestCompleteUrl(requestUrl + '?' + sendData);
        return httpResponse;
    }

    /**
     * post字符串流方式 请求
     *
     * @param requestUrl
     * @param map
     * @return
     */
    protected HttpResponse excutePostRequest(String requestUrl, Map<String, String> map) {
        return excutePostRequest(requestUrl, EfunStringUtil.map2strData(map));
    }

    /**
     * The same object every request call refills, so its contents belong to the latest call.
     */
    protected HttpResponse getHttpResponse() {
        return httpResponse;
    }

    protected byte[] getPostByteData() {
        return postByteData;
    }

    /**
     * post 字符串流方式 请求
     * 请求数据为byte[]方式
     *
     * @param requestUrl
     * @return http服务器返回的数据
     */
    protected String postByteData(String requestUrl, byte[] postByteData) {
        // Returns "" for an empty URL. A sendData left by an earlier call on this object still
        // takes priority over these bytes in doReuqest.
        if (TextUtils.isEmpty(requestUrl)) {
            return "";
        }
        this.requestUrl = requestUrl;
        this.postByteData = postByteData;
        return doPost().getResult();
    }

    /**
     * Forces POST, then encrypts sendData when enabled, before sending.
     */
    protected HttpResponse doPost() {
        requestMethod = "POST";
        doPostEncrypt();
        return doReuqest();
    }

    /**
     * Same field as setPostByteData; the body is sent only when sendData is empty.
     */
    protected void setBodyInBytes(byte[] bodyInBytes) {
        postByteData = bodyInBytes;
    }

    protected void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    protected void setContentType(String contentType) {
        this.contentType = contentType;
    }

    /**
     * Merges into the existing headers and never clears them; a null or empty map is ignored, and
     * a repeated name replaces the older value.
     */
    protected void setHeader(Map<String, String> map) {
        if (null != map && map.size() > 0) {
            header.putAll(map);
        }
    }

    protected void setPostByteData(byte[] bodyInBytes) {
        postByteData = bodyInBytes;
    }

    protected void setRequestMethod(
            String requestMethod) {
        this.requestMethod = requestMethod;
    }

    protected void setRequestUrl(String requestUrl) {
        this.requestUrl = requestUrl;
    }

    /**
     * Sets both copies so the test-mode report keeps the plain text after encryption replaces
     * sendData.
     */
    protected void setSendData(String sendData) {
        this.sendData = sendData;
        this.sendDataRaw = sendData;
    }

}
