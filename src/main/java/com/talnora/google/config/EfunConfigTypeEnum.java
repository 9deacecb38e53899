/*
 * The five kinds of value a remote config entry can be read as.
 */
package com.talnora.google.config;

/**
 * 远程配置值的类型
 */
public enum EfunConfigTypeEnum {
    TYPE_BOOLEAN,
    TYPE_BYTEARRAY,
    TYPE_DOUBLE,
    TYPE_LONG,
    TYPE_STRING
}
