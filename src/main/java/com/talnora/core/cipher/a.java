package com.talnora.core.cipher;

/**
 * 加解密常量
 */
public class a {
    public static final String CHARSET = "UTF-8";
}
