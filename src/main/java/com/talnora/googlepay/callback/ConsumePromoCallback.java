/*
 * Holds only the ConsumePromoResult enum, which names the four outcomes of consuming a promo
 * order.
 */
package com.talnora.googlepay.callback;

/**
 * 优惠订单消耗的结果
 */
public interface ConsumePromoCallback {

    enum ConsumePromoResult {
        // 没有可消耗的订单
        no_order,
        // 消耗成功
        consume_success,
        // 消耗失败
        consume_failed,
        // 订单已被消耗过
        repeat_consume
    }
}
