package com.talnora.googlepay.billing;

import com.android.billingclient.api.SkuDetails;

import org.json.JSONException;

/**
 * @描述：商品详情，由 Google 返回的商品 json 构成
 */
public class Sku {

    private final SkuDetails mSkuDetails;

    public Sku(String json) throws JSONException {
        mSkuDetails = new SkuDetails(json);
    }

    // 原始 json，列表的 toString 因此是一个 json 数组
    @Override
    public String toString() {
        return mSkuDetails.getOriginalJson();
    }
}
