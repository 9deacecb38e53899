/*
 * Charset EfunCipher uses for the key bytes, for encoding plaintext and for decoding results.
 */
package com.talnora.core.cipher;

/**
 * 加解密常量
 */
public class CipherConstants {
    public static final String CHARSET = "UTF-8";
}
