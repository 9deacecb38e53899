/*
 * Converts text to Base64 ciphertext and back, both directions going through doFinal with one
 * fixed key. A null input or any failure gives an empty string, so callers cannot tell a failed
 * decrypt from an empty value.
 */
package com.talnora.core.cipher;

import android.util.Base64;

import com.talnora.core.tools.EfunLogUtil;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * 本地保存数据（账号、密码等）的 DES 加解密，结果为 Base64 文本
 */
public class EfunCipher {

    private static final String ALGORITHM = "DES";
    private static final String TRANSFORMATION = "DES/ECB/PKCS5Padding";
    private static final String KEY = "efun#DB!";

    private static byte[] doFinal(int mode, byte[] data) throws Exception {
        // A new Cipher is created per call, so concurrent callers share no cipher state.
        Cipher cipher = Cipher.getInstance(TRANSFORMATION);
        cipher.init(mode, SecretKeyFactory.getInstance(ALGORITHM).generateSecret(new DESKeySpec(KEY.getBytes(CipherConstants.CHARSET))));
        return cipher.doFinal(data);
    }

    /**
     * @return 加密后的 Base64 文本，出错时为空串
     */
    public static String encryptEfunData(String data) {
        if (data == null) {
            return "";
        }
        try {
            // NO_WRAP keeps the output on one line, and decrypt decodes with the same flag, so the
            // two calls round-trip.
            return Base64.encodeToString(doFinal(Cipher.ENCRYPT_MODE, data.getBytes(CipherConstants.CHARSET)), Base64.NO_WRAP);
        } catch (Exception e) {
            EfunLogUtil.logE("encryptEfunData error", e);
            return "";
        }
    }

    /**
     * @return 解密后的文本，出错时为空串
     */
    public static String decryptEfunData(String data) {
        if (data == null) {
            return "";
        }
        try {
            // Malformed Base64 makes decode throw IllegalArgumentException, which the catch below
            // turns into an empty string.
            return new String(doFinal(Cipher.DECRYPT_MODE, Base64.decode(data, Base64.NO_WRAP)), CipherConstants.CHARSET);
        } catch (Exception e) {
            EfunLogUtil.logE("decryptEfunData error", e);
            return "";
        }
    }
}
