/*
 * Holds the promo product list returned by the server. Each DataBean pairs a product id with a
 * promotion type string.
 */
package com.talnora.googlepay.bean;

import java.util.List;

/**
 * 优惠商品查询接口的返回：{data:[{productId, promoType}]}
 */
public class PromoProduct {

    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private String productId;

        private String promoType;

        public String getProductId() {
            return productId;
        }

        public String getPromoType() {
            return promoType;
        }
    }
}
