/*
 * Carries one request's URL, parameters and callback from Builder to EpdRequestClient. The bean
 * keeps the Builder's own parameter map, not a copy, so parameters added to the same Builder after
 * build() also reach that bean.
 */
package epd.utils.HttpUtil.bean;

import java.util.LinkedHashMap;
import java.util.Map;

import epd.utils.HttpUtil.callback.EpdRequestCallback;

/**
 * 一次平台请求：地址、参数、回调
 */
public class EpdRequestBean {
    private final String url;
    private final Map<String, String> params;
    private final EpdRequestCallback callback;

    private EpdRequestBean(Builder builder) {
        this.url = builder.url;
        this.params = builder.params;
        this.callback = builder.callback;
    }

    public String getUrl() {
        return url;
    }

    public Map<String, String> getParams() {
        return params;
    }

    public EpdRequestCallback getCallback() {
        return callback;
    }

    public static class Builder {
        private String url;
        /**
         * Insertion-ordered, so parameters are encoded in the order they were added. A repeated
         * key keeps its first position but takes the latest value.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private EpdRequestCallback callback;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        /**
         * 值为null的参数按空串发送
         */
        public Builder params(Map<String, ?> params) {
            if (params != null) {
                for (Map.Entry<String, ?> entry : params.entrySet()) {
                    // Non-null values become strings through String.valueOf, so an Integer 5 is
                    // sent as "5".
                    params(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
                }
            }
            return this;
        }

        public Builder params(String key, String value) {
            this.params.put(key, value == null ? "" : value);
            return this;
        }

        public Builder callback(EpdRequestCallback callback) {
            this.callback = callback;
            return this;
        }

        public EpdRequestBean build() {
            return new EpdRequestBean(this);
        }
    }
}
