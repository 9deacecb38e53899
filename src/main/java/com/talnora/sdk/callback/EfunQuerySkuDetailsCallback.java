/*
 * Receives either the list of Sku details for a query or a failure message.
 */
package com.talnora.sdk.callback;

import com.talnora.googlepay.billing.Sku;

import java.util.List;

/**
 * 查询商品详情的回调
 */
public interface EfunQuerySkuDetailsCallback {

    void onQuerySuccess(List<Sku> skuList);

    void onQueryFailed(String message);
}
