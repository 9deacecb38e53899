/*
 * Reports a finished promo consumption as a ConsumePromoResult together with a list of order
 * strings.
 */
package com.talnora.sdk.callback;

import com.talnora.googlepay.callback.ConsumePromoCallback;
import java.util.List;

/**
 * 谷歌推广商品订单消耗回调
 */
public interface EfunConsumePromoCallback {

    void onConsumeFinish(ConsumePromoCallback.ConsumePromoResult consumePromoResult, List<String> orders);
}
