/*
 * Holds only the CheckPromoResult enum, which names the three outcomes of a promo order query.
 */
package com.talnora.googlepay.callback;

/**
 * 优惠订单查询的结果
 */
public interface CheckPromoCallback {

    enum CheckPromoResult {
        // 没有该类型的优惠订单
        no_order,
        // 查到了优惠订单
        query_success,
        // 查询失败
        query_failed
    }
}
