/*
 * String helpers: emptiness checks, MD5 hex digests, form-encoding a map into a query string, and
 * making sure a URL ends in a slash.
 */
package com.talnora.core.tools;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.Map;

/**
 * 字符串工具
 */
public class EfunStringUtil {

    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    public static boolean isNotEmpty(String str) {
        return !isEmpty(str);
    }

    /**
     * @param isUpperCase 结果是否使用大写十六进制
     * @return 32 位 md5，str 为 null 时为空串
     */
    public static String toMd5(String str, boolean isUpperCase) {
        if (str == null) {
            return "";
        }
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            // MD5 gives 16 bytes, so the hex text is 32 characters.
            StringBuilder sb = new StringBuilder(32);
            for (byte b : digest) {
                // Each byte gives two hex digits, high nibble first; masking with 0xf drops sign
                // extension, so byte -1 becomes ff.
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return isUpperCase ? sb.toString().toUpperCase() : sb.toString();
        } catch (Exception e) {
            EfunLogUtil.logE("toMd5 error", e);
            return "";
        }
    }

    /**
     * @return k1=v1&k2=v2 形式（UTF-8 url 编码，null 值为空），map 为空时为空串
     */
    public static String map2strData(Map<String, String> map) {
        if (map == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // Null keys are skipped entirely, while a null value yields key= with nothing
                // after it.
                if (entry.getKey() == null) {
                    continue;
                }
                // Puts & only between pairs, never before the first one.
                if (sb.length() > 0) {
                    sb.append('&');
                }
                // URLEncoder turns spaces into + and escapes & and =, so keys and values cannot
                // break the pair structure.
                sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(entry.getValue() == null ? "" : URLEncoder.encode(entry.getValue(), "UTF-8"));
            }
        } catch (Exception e) {
            // On an encoding error, the pairs built so far are still returned.
            EfunLogUtil.logE("map2strData error", e);
        }
        return sb.toString();
    }

    /**
     * @return 以 "/" 结尾的 url，url 为空时原样返回
     */
    public static String checkUrl(String url) {
        // api becomes api/, while api/ is unchanged; null or empty input is returned as is.
        if (isEmpty(url) || url.endsWith("/")) {
            return url;
        }
        return url + "/";
    }
}
