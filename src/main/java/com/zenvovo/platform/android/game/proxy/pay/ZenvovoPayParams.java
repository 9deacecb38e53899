/*
 * Holds one pay request as plain getter and setter pairs, plus a Bundle that is made with each
 * instance and never replaced. The setters store values as given, with no checks. Nothing here
 * copies the getters' values into the bundle, so the bundle and the fields are filled separately.
 */
package com.zenvovo.platform.android.game.proxy.pay;

import android.os.Bundle;

/**
 * One pay request of the game. The bundle carries the values in the form the charger reads
 * (ORDER_STRING, MONEY, PAY_ITEM_STRING, PAY_ITEM_NAME); the proxy fills it before paying.
 */
public class ZenvovoPayParams {
    private String mExtrasParams;
    /**
     * The amount is kept as text, so no number format or rounding is applied here.
     */
    private String mItemAmount;
    /**
     * This is 0 when never set, while the string fields start as null.
     */
    private int mItemCount;
    private String mItemDescription;
    private String mItemId;
    private String mItemName;
    private String mItemType;
    private String mCurrency;
    private String mOrderId;
    /**
     * This is null until setmRoleInfo is called, unlike the role's own fields, which start as
     * empty strings.
     */
    private ZenvovoRoleInfo mRoleInfo;
    /**
     * Because it is final and made at construction, getmBundle returns the same non-null Bundle
     * every time.
     */
    private final Bundle mBundle = new Bundle();

    public String getmExtrasParams() {
        return mExtrasParams;
    }

    public void setmExtrasParams(String mExtrasParams) {
        this.mExtrasParams = mExtrasParams;
    }

    public String getmItemAmount() {
        return mItemAmount;
    }

    public void setmItemAmount(String mItemAmount) {
        this.mItemAmount = mItemAmount;
    }

    public int getmItemCount() {
        return mItemCount;
    }

    public void setmItemCount(int mItemCount) {
        this.mItemCount = mItemCount;
    }

    public String getmItemDescription() {
        return mItemDescription;
    }

    public void setmItemDescription(String mItemDescription) {
        this.mItemDescription = mItemDescription;
    }

    public String getmItemId() {
        return mItemId;
    }

    public void setmItemId(String mItemId) {
        this.mItemId = mItemId;
    }

    public String getmItemName() {
        return mItemName;
    }

    public void setmItemName(String mItemName) {
        this.mItemName = mItemName;
    }

    public String getmItemType() {
        return mItemType;
    }

    public void setmItemType(String mItemType) {
        this.mItemType = mItemType;
    }

    public String getmCurrency() {
        return mCurrency;
    }

    public void setmCurrency(String mCurrency) {
        this.mCurrency = mCurrency;
    }

    public String getmOrderId() {
        return mOrderId;
    }

    public void setmOrderId(String mOrderId) {
        this.mOrderId = mOrderId;
    }

    public ZenvovoRoleInfo getmRoleInfo() {
        return mRoleInfo;
    }

    public void setmRoleInfo(ZenvovoRoleInfo mRoleInfo) {
        this.mRoleInfo = mRoleInfo;
    }

    /**
     * Returns the bundle itself, not a copy, so any entries the caller adds stay inside this
     * object.
     */
    public Bundle getmBundle() {
        return mBundle;
    }
}
