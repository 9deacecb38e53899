/*
 * Holds the response error codes that are not tied to any business action, grouped under a nested
 * response class.
 */
package com.talnora.core.constant;

import java.util.Arrays;
import java.util.Collection;

/**
 * 网络请求常量
 */
public class HttpConstants {

    public static class response {
        /**
         * 与具体业务无关的错误码（签名错误、参数错误、服务器错误），收到时直接回调 onFailed(message)
         */
        public static final Collection<String> BUSSINESS_INDEPENDENCE_CODE = Arrays.asList("e4001", "e4002", "e5000");
    }
}
