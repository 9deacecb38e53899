/*
 * Result callbacks of the promo flow: a check callback that receives a list, and a consume
 * callback with a success path and a failure path that carries a message.
 */
package com.talnora.googlepay.callback;

import com.talnora.googlepay.billing.Pur;

import java.util.List;

/**
 * GooglePromo 的结果回调
 */
public interface PurchaseCallback {

    // 查询结果：指定类型的优惠订单，查询失败或没有可查的订单时为 null
    interface CheckCallback {
        void onResult(List<Pur> list);
    }

    // 消耗结果
    interface ConsumeCallback {
        void onSuccess();

        void onFail(String error);
    }
}
