/*
 * Holds a product-detail query for one pay type: the ids of the products to look up and the
 * callback that receives the result.
 */
package com.talnora.sdk.entrance.entity;

import com.talnora.sdk.callback.EfunQuerySkuDetailsCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询商品详情实体类
 */
public class EfunQueryProductDetailEntity extends EfunPayEntity {

    private EfunQuerySkuDetailsCallback callback;

    private final List<String> productIds = new ArrayList<>();

    public EfunQueryProductDetailEntity(EfunPayType payType, List<String> productIds ,EfunQuerySkuDetailsCallback callback) {
        // Only the pay type reaches the pay base entity; the other ten base arguments are null.
        super(payType, null, null, null, null, null, null, null, null, null, null);
        // The ids are copied into this entity's own list. A null argument leaves the list empty,
        // and later changes to the caller's list are not seen here.
        this.productIds.clear();
        if (productIds != null) {
            this.productIds.addAll(productIds);
        }
        this.callback = callback;
    }

    public EfunQuerySkuDetailsCallback getCallback() {
        return callback;
    }

    public List<String> getProductIds() {
        // Returns the internal list itself, so changes made through it change this entity.
        return productIds;
    }

    public void setCallback(EfunQuerySkuDetailsCallback callback) {
        this.callback = callback;
    }
}
