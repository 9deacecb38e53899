/*
 * Runs AES in CBC mode with PKCS5 padding. Encryption returns Base64 text without line breaks,
 * while decryption takes raw ciphertext bytes, so callers must Base64-decode before decrypting.
 */
package com.talnora.core.tools;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/CBC/PKCS5Padding 加解密
 */
public class EfunAESUtil {

    private static byte[] doFinal(int mode, byte[] data, byte[] key, byte[] iv) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // Cipher.init rejects an AES key that is not 16, 24 or 32 bytes and a CBC IV that is not
        // 16 bytes.
        cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    /**
     * @return 密文的 Base64 文本
     */
    public static String AES_cbc_encrypt(byte[] data, byte[] key, byte[] iv) throws Exception {
        return Base64.encodeToString(doFinal(Cipher.ENCRYPT_MODE, data, key, iv), Base64.NO_WRAP);
    }

    /**
     * @param data 密文
     * @return 明文
     */
    public static byte[] AES_cbc_decrypt(byte[] data, byte[] key, byte[] iv) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, data, key, iv);
    }
}
