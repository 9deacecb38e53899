/*
 * A fixed switch; isEfunTest always returns the false set here.
 */
package com.talnora.core.tools;

/**
 * 是否是内部测试包（测试包使用沙盒环境、不缓存远程配置）
 */
public class EfunTestConfig {

    private static final boolean EFUN_TEST = false;

    public static boolean isEfunTest() {
        return EFUN_TEST;
    }
}
