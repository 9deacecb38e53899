/*
 * A null value comes back as null, and the context is not used.
 */
package epd.utils.security;

/**
 * 储值签名密钥的读取。此构建的密钥设置(epd_store_key)不加密保存，这里不做解密，原样返回。
 */
public class DESCoder {

    public static String deCode(android.content.Context context, String value) {
        return value;
    }
}
