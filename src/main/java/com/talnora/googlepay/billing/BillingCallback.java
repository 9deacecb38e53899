/*
 * Internal listener interfaces for the billing layer. There is one each for the connection
 * outcome, product queries, purchase and order queries, and consumption; the consumption listener
 * reports the consumed purchase token.
 */
package com.talnora.googlepay.billing;

import java.util.List;

/**
 * @描述：BillingApi 内部使用的回调
 */
public interface BillingCallback {

    // 连接结果
    interface Connection {
        void connected();

        void disConnection(String msg);
    }

    // 商品查询结果
    interface SkuListener {
        void result(List<Sku> skuList);

        void fail(String errorMsg);
    }

    // 购买与订单查询结果
    interface PurListener {
        void result(List<Pur> purList);

        void fail(String errorCode, String errorMsg);
    }

    // 消耗结果
    interface ConsumeListener {
        void result(String purchaseToken);
    }
}
