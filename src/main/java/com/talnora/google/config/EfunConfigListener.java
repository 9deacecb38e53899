/*
 * Single-method callback through which a remote config lookup delivers its value.
 */
package com.talnora.google.config;

/**
 * 远程配置取值结果，取不到时为null
 */
public interface EfunConfigListener {

    void result(Object value);
}
