/*
 * Performs RSA with PKCS1 padding using one embedded X.509 public key stored as Base64. encrypt
 * and decrypt differ only in the cipher mode, and each call rebuilds the key and the cipher. With
 * this padding, one call accepts input of at most the key length in bytes minus 11.
 */
package com.talnora.core.tools;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * RSA（公钥）加解密：请求密钥用公钥加密给服务端，服务端用私钥加密的响应密钥用公钥解密
 */
public class EfunRSAUtil {

    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC7ovJfhxANrhnAqbGoy3MtIiSIJxiqDp/5xl+xlzP5BP1jDgrus8Eh2B/7K9txn8WWNyzfAcr5z9taukerM04m1+5kRyxt5880L8HOS0OAdKqowyEptYVhn0Wps08hx6dbFV61Omn4Tq6IdJ3P9pJoetnPetgPvw/1vDN6NVGxxQIDAQAB";

    private static byte[] doFinal(int mode, byte[] data) throws Exception {
        // Base64 text is decoded to DER bytes and turned into a PublicKey through its X.509 form.
        PublicKey key = KeyFactory.getInstance("RSA")
                .generatePublic(new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.DEFAULT)));
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
        cipher.init(mode, key);
        return cipher.doFinal(data);
    }

    public static byte[] encrypt(byte[] data) throws Exception {
        return doFinal(Cipher.ENCRYPT_MODE, data);
    }

    public static byte[] decrypt(byte[] data) throws Exception {
        return doFinal(Cipher.DECRYPT_MODE, data);
    }
}
