/*
 * Reports a finished promo purchase check as a CheckPromoResult together with a list of order
 * strings.
 */
package com.talnora.sdk.callback;

import com.talnora.googlepay.callback.CheckPromoCallback;
import java.util.List;

/**
 * 谷歌推广商品订单查询回调
 */
public interface EfunCheckPromoCallback {

    void onCheckFinish(CheckPromoCallback.CheckPromoResult checkPromoResult, List<String> orders);
}
