/*
 * Wraps a Play Billing Purchase built from the order json and its signature. It exposes the fields
 * the pay flow needs, plus an optional product detail that is attached later with setSkuDetail.
 */
package com.talnora.googlepay.billing;

import com.android.billingclient.api.Purchase;

import java.util.List;

import org.json.JSONException;

/**
 * @描述：订单数据，由 Google 返回的订单 json 与签名构成，签名留给服务端校验
 */
public class Pur {

    private final Purchase mPurchase;

    // 订单对应的商品详情
    private Sku mSkuDetail;

    /**
     * The Purchase constructor parses the json here, so malformed json throws JSONException before
     * any object exists.
     */
    public Pur(String json, String signature) throws JSONException {
        mPurchase = new Purchase(json, signature);
    }

    // 一个订单只购买一个商品
    public String getSku() {
        List<String> skus = mPurchase.getSkus();
        // An empty sku list gives null instead of an index error; otherwise only the first sku is
        // returned.
        return skus.isEmpty() ? null : skus.get(0);
    }

    // 优惠兑换(预注册奖励等)的订单没有 orderId
    public String getOrderId() {
        return mPurchase.getOrderId();
    }

    public String getPurchaseToken() {
        return mPurchase.getPurchaseToken();
    }

    // Purchase.PurchaseState：PURCHASED、PENDING 或 UNSPECIFIED_STATE
    public int getPurchaseState() {
        return mPurchase.getPurchaseState();
    }

    public boolean isAcknowledged() {
        return mPurchase.isAcknowledged();
    }

    public Sku getSkuDetail() {
        return mSkuDetail;
    }

    public void setSkuDetail(Sku skuDetail) {
        mSkuDetail = skuDetail;
    }

    @Override
    public String toString() {
        return "Pur{json=" + mPurchase.getOriginalJson() + ", skuDetail=" + mSkuDetail + "}";
    }
}
