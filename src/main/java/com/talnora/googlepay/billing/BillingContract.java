/*
 * Public callbacks of the billing proxy. They mirror the internal listeners for product queries,
 * purchase and order queries, and consumption, but have no connection callback.
 */
package com.talnora.googlepay.billing;

import java.util.List;

/**
 * @描述：BillingProxy 对外的回调
 */
public interface BillingContract {

    // 商品查询结果
    interface SkuCallback {
        void result(List<Sku> skuList);

        void fail(String errorMsg);
    }

    // 购买与订单查询结果
    interface PurchaseCallback {
        void result(List<Pur> purList);

        void fail(String errorCode, String errorMsg);
    }

    // 消耗结果
    interface ConsumeCallback {
        void result(String purchaseToken);
    }
}
