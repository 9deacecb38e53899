/*
 * Installs an in-memory billing client into the static fields of BillingApi and BillingProxy
 * through reflection, so pay code under test sees a connected store. The test fills products and
 * owned. querySkuDetailsAsync answers from products and records lastQueried. launchBillingFlow
 * turns the last queried id into a new owned purchase and hands it to the purchase listener that
 * BillingApi keeps in its static mListener. consumeAsync moves a token from owned to consumed.
 * open must run before the pay call and close after it, because every field they write is static.
 */
package com.talnora.interfaces.feature.pay;

import android.app.Activity;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.PriceChangeConfirmationListener;
import com.android.billingclient.api.PriceChangeFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.talnora.googlepay.billing.BillingApi;
import com.talnora.googlepay.billing.BillingProxy;
import com.talnora.googlepay.billing.Status;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Test-only: sets billing to paid. A connected billing client that sells the products it is given
 * and buys at once what the purchase flow asks for; purchases are fed as billing's own Purchase.
 */
final class PaidStore extends BillingClient {
    /**
     * Product ids the store sells, filled by the test; querySkuDetailsAsync matches them without
     * regard to case.
     */
    final List<String> products = new ArrayList<>();
    /**
     * Purchases the store reports as owned: own adds to it, launchBillingFlow adds through own,
     * and consumeAsync removes by token; queries hand out copies of it.
     */
    final List<Purchase> owned = new ArrayList<>();
    /**
     * Purchase tokens in the order consumeAsync received them; duplicates are kept, so its size
     * counts consume calls.
     */
    final List<String> consumed = new ArrayList<>();
    /** The product of the last purchase flow. */
    String lastQueried;
    /**
     * Counts purchases made by launchBillingFlow; it is pre-incremented, so the first order id
     * ends in 1.
     */
    private int serial;

    /**
     * Creates a store, installs it as BillingApi's client, marks the connection up and sets the
     * proxy status to OPEN; close must undo this, since these fields are static and not tied to
     * the store instance.
     */
    static PaidStore open() throws Exception {
        PaidStore store = new PaidStore();
        set(BillingApi.class, "mBillingClient", store);
        set(BillingApi.class, "isConnection", true);
        set(BillingProxy.class, "mBillingStatus", Status.OPEN);
        return store;
    }

    /** Back to this machine's state: no store. */
    static void close() throws Exception {
        set(BillingApi.class, "mBillingClient", null);
        set(BillingApi.class, "isConnection", false);
        set(BillingApi.class, "mPurchaseListener", null);
        set(BillingProxy.class, "mBillingStatus", Status.NULL);
    }

    /** An owned purchase; a promo redemption has no order id. */
    Purchase own(String sku, String orderId, String token) throws Exception {
        // Builds the purchase from JSON, as the billing library parses it, with purchaseState 0
        // and an orderId key only when orderId is not null; sku and token are pasted in without
        // escaping, so they must hold no quotes. Example: own("gem_60", "GPA.1234", "t") gives
        // {"productId":"gem_60","purchaseToken":"t","purchaseState":0,"orderId":"GPA.1234"}.
        Purchase purchase = new Purchase("{\"productId\":\"" + sku + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":0"
                + (orderId == null ? "" : ",\"orderId\":\"" + orderId + "\"") + "}", "signature");
        owned.add(purchase);
        return purchase;
    }

    /**
     * Passing null as the instance limits this to static fields, and getDeclaredField finds only
     * fields declared on that exact class, private ones included.
     */
    private static void set(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    private static BillingResult ok() {
        // Every callback of this store reports OK; it simulates no failure code.
        return BillingResult.newBuilder().setResponseCode(BillingResponseCode.OK).build();
    }

    @Override
    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener listener) {
        List<SkuDetails> details = new ArrayList<>();
        try {
            // lastQueried ends as the last id of the request whether or not any product matched
            // it, so a later launchBillingFlow buys that id even when no details came back.
            for (String sku : params.getSkusList()) {
                lastQueried = sku;
                // Ids match without regard to case; the details carry the store's own id.
                for (String product : products) {
                    if (product.equalsIgnoreCase(sku)) {
                        // Example: with products [gem_60], a request for GEM_60 gives one entry
                        // whose productId is gem_60, not GEM_60, so a caller that looks the
                        // details up by the requested id finds none.
                        details.add(new SkuDetails("{\"productId\":\"" + product + "\",\"type\":\"inapp\",\"price\":\"US$0.99\"}"));
                    }
                }
            }
        } catch (Exception e) {
            // The SkuDetails constructor declares a checked JSONException, which the overriding
            // method can't throw, so it is rethrown unchecked.
            throw new IllegalStateException(e);
        }
        // The listener runs synchronously on the caller's thread before this method returns,
        // possibly with an empty list.
        listener.onSkuDetailsResponse(ok(), details);
    }

    @Override
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        try {
            // The pay code must have set BillingApi's static mListener before launching the flow;
            // if it is null, the call below throws and is wrapped.
            Field field = BillingApi.class.getDeclaredField("mListener");
            field.setAccessible(true);
            // The flow params are ignored: it buys lastQueried, with order id GPA.0000- plus the
            // serial and a nanoTime token, so each purchase gets a new token. Example: the store's
            // second purchase has order id GPA.0000-2.
            Purchase bought = own(lastQueried, "GPA.0000-" + (++serial), "token-" + System.nanoTime());
            ((PurchasesUpdatedListener) field.get(null)).onPurchasesUpdated(ok(), Collections.singletonList(bought));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The purchase update has already been delivered by the time the caller gets this OK
        // result.
        return ok();
    }

    @Override
    public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener listener) {
        // History is always empty, whatever owned holds.
        listener.onPurchaseHistoryResponse(ok(), new ArrayList<>());
    }

    @Override
    public Purchase.PurchasesResult queryPurchases(String skuType) {
        // Returns a copy, so a later consumeAsync that removes from owned does not change a list
        // the caller is still reading.
        return new Purchase.PurchasesResult(ok(), new ArrayList<>(owned));
    }

    @Override
    public void consumeAsync(ConsumeParams params, ConsumeResponseListener listener) {
        // The token is recorded and OK is answered even when no owned purchase has that token.
        consumed.add(params.getPurchaseToken());
        owned.removeIf(purchase -> purchase.getPurchaseToken().equals(params.getPurchaseToken()));
        listener.onConsumeResponse(ok(), params.getPurchaseToken());
    }

    @Override
    public void startConnection(BillingClientStateListener listener) {
        // Setup completes at once with OK; open has already marked BillingApi as connected.
        listener.onBillingSetupFinished(ok());
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public int getConnectionState() {
        return ConnectionState.CONNECTED;
    }

    @Override
    public BillingResult isFeatureSupported(String feature) {
        return ok();
    }

    @Override
    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener listener) {
        listener.onAcknowledgePurchaseResponse(ok());
    }

    @Override
    public void endConnection() {
    }

    @Override
    public void launchPriceChangeConfirmationFlow(Activity activity, PriceChangeFlowParams params, PriceChangeConfirmationListener listener) {
    }

    @Override
    public void queryPurchasesAsync(String skuType, PurchasesResponseListener listener) {
        // skuType is ignored, as in queryPurchases, so every query returns every owned purchase,
        // as a copy.
        listener.onQueryPurchasesResponse(ok(), new ArrayList<>(owned));
    }
}
