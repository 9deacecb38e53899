/*
 * Wraps the Play Billing client in static calls that query in-app product details, list owned
 * purchases, start a purchase flow and consume a purchase. Each public method checks its arguments
 * and then goes through connection(). That method builds one shared BillingClient and runs the
 * request only after setup succeeds, or runs it at once when the stored flag says the client is
 * already connected. Client results are turned into Sku and Pur objects from their JSON and handed
 * to the caller's listener, and entries whose JSON fails to parse are skipped. Purchase outcomes
 * arrive separately in mListener, which looks up product details for the bought items and then
 * reports to the listener that launchBilling stored last.
 */
package com.talnora.googlepay.billing;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryRecord;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResponseListener;
import com.talnora.core.tools.EfunLogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * @描述：支付API
 */
public class BillingApi {

    private static final String TAG = BillingApi.class.getSimpleName();
    /**
     * The one client shared by every method. connection() replaces it whenever isConnection is
     * false, and only the state listener created there sets or clears that flag.
     */
    private static BillingClient mBillingClient = null;
    // 连接状态
    private static boolean isConnection = false;
    // 购买结果监听
    private static BillingCallback.PurListener mPurchaseListener;

    // 配置BillingClient 实例
    private static void connection(Context context, final BillingCallback.Connection connection) {
        // With no context or no callback there is nothing to build or report to, so the request is
        // dropped without any callback.
        if (context == null || connection == null) {
            return;
        }
        // 如果已经连接上，则不要再重新连接
        if (mBillingClient != null && isConnection) {
            // The existing client is reused only if the last setup reported OK and no disconnect
            // has arrived since. On this path the callback runs synchronously, before connection()
            // returns, unlike the asynchronous path below.
            EfunLogUtil.logI(TAG, "connection: Billing Service is Connected");
            connection.connected();
            return;
        }
        // A fresh client is built each time the flag is false, including after a failed setup or a
        // disconnect. Attaching mListener here routes purchase updates from any flow on this
        // client to the shared handler.
        mBillingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(mListener)
            .build();
        // startConnection returns at once, and the caller's request runs later from
        // onBillingSetupFinished.
        mBillingClient.startConnection(new BillingClientStateListener() {
            @Override public void onBillingSetupFinished(BillingResult billingResult) {
                EfunLogUtil.logI(TAG, "onBillingSetupFinished: " + billingResult.getDebugMessage());
                // Only OK marks the client usable. Any other code clears the flag and reports the
                // numeric code as text, so the next call builds a new client and tries again.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    isConnection = true;
                    connection.connected();
                } else {
                    isConnection = false;
                    EfunLogUtil.logW(TAG, "onBillingSetupFinished: connection result is not OK");
                    EfunLogUtil.logW(TAG, "onBillingSetupFinished ResponseCode: " + billingResult.getResponseCode());
                    connection.disConnection("onBillingSetupFinished ResponseCode: " + billingResult.getResponseCode());
                }
            }

            // This can fire long after a successful setup. It clears the flag and calls
            // disConnection on the callback of the request that opened this connection.
            @Override public void onBillingServiceDisconnected() {
                isConnection = false;
                EfunLogUtil.logW(TAG, "onBillingServiceDisconnected: Billing Service Disconnected");
                connection.disConnection("Billing Service Disconnected");
            }
        });
    }

    // 购买监听
    private static PurchasesUpdatedListener mListener = new PurchasesUpdatedListener() {
        // Shared handler for updates from every launched flow; it does nothing until a purchase
        // listener has been stored. Each update ends in exactly one result or fail call.
        @Override public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
            EfunLogUtil.logI(TAG, "onPurchasesUpdated: " + billingResult.getDebugMessage());
            if (mPurchaseListener != null) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    //组合pur数据
                    final ArrayList<Pur> results = new ArrayList<>();
                    // An OK update with a null or empty list still reaches the listener, as an
                    // empty result through the final else branch.
                    if (purchases != null && !purchases.isEmpty()) {
                        for (Purchase purchase : purchases) {
                            try {
                                // Each Purchase becomes a Pur built from its raw JSON and
                                // signature. One that fails to parse is left out, so results can
                                // be shorter than purchases.
                                Pur pur = new Pur(purchase.getOriginalJson(), purchase.getSignature());
                                results.add(pur);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    //获取商品相关信息
                    if (!results.isEmpty()) {
                        // The product ids of the bought items are collected for a detail lookup,
                        // duplicates included.
                        List<String> skuList = new ArrayList<>();
                        for (Pur p : results) {
                            skuList.add(p.getSku());
                        }
                        SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                        params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                        // The listener is called only after this second asynchronous lookup
                        // answers. results is final so that this inner callback can fill it in
                        // place.
                        mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                            @Override public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                                // Purchases are reported even when this lookup fails or returns
                                // nothing; they just carry no details. A failed detail lookup
                                // never turns into fail.
                                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                    if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                        for (SkuDetails skuDetails : skuDetailsList) {
                                            // Each detail record goes to the first Pur with the
                                            // same id, and break stops there. Example: results [A,
                                            // A] and one detail for A; only results[0] gets it.
                                            for (Pur p : results) {
                                                // 商品id一致
                                                if (p.getSku().equals(skuDetails.getSku())) {
                                                    try {
                                                        // Detail JSON that fails to parse leaves that Pur
                                                        // without details, but it is still reported.
                                                        p.setSkuDetail(new Sku(skuDetails.getOriginalJson()));
                                                    } catch (JSONException e) {
                                                        e.printStackTrace();
                                                    }
                                                    break;
                                                }
                                            }
                                        }
                                        mPurchaseListener.result(results);
                                    } else {
                                        mPurchaseListener.result(results);
                                    }
                                } else {
                                    mPurchaseListener.result(results);
                                }
                            }
                        });
                    } else {
                        mPurchaseListener.result(results);
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    EfunLogUtil.logW(TAG, "USER_CANCELED");
                    mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), "USER_CANCELED");
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_UNAVAILABLE) {
                    EfunLogUtil.logW(TAG, "ITEM_UNAVAILABLE");
                    mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), "ITEM_UNAVAILABLE");
                } else {
                    EfunLogUtil.logE(TAG, "onPurchasesUpdated not OK: " + billingResult.getDebugMessage());
                    mPurchaseListener.fail(String.valueOf(billingResult.getResponseCode()), billingResult.getDebugMessage());
                }
            }
        }
    };

    /**
     * 查询商品列表信息
     *
     * @param context             上下文
     * @param skuList             商品id列表
     * @param skuListener 查询结果回调
     */
    public static void querySkuDetails(Context context, final List<String> skuList, final BillingCallback.SkuListener skuListener) {
        // Without a listener the call ends silently. Every other failure goes to fail with a
        // message only, no code.
        EfunLogUtil.logI(TAG, "querySkuDetails: Called!");
        if (skuListener == null) {
            EfunLogUtil.logW(TAG, "querySkuDetails: skuListener is null");
            return;
        }
        if (context == null) {
            skuListener.fail("context is null");
            return;
        }
        // A null or empty id list is rejected before any connection is attempted.
        if (skuList == null || skuList.isEmpty()) {
            skuListener.fail("skuList is empty");
            return;
        }
        connection(context, new BillingCallback.Connection() {
            @Override public void connected() {
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        EfunLogUtil.logI(TAG, "onSkuDetailsResponse: " + billingResult.getDebugMessage());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // An OK response with a null or empty list gives an empty result, not
                            // fail. Details that fail to parse are skipped.
                            ArrayList<Sku> results = new ArrayList<>();
                            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    try {
                                        Sku sku = new Sku(skuDetails.getOriginalJson());
                                        results.add(sku);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            skuListener.result(results);
                        } else {
                            EfunLogUtil.logW(TAG, "onSkuDetailsResponse: Response Code is not OK");
                            EfunLogUtil.logW(TAG, "onSkuDetailsResponse ResponseCode: " + billingResult.getResponseCode());
                            // A non-OK response is reported with the numeric code embedded in the
                            // message.
                            skuListener.fail("onSkuDetailsResponse ResponseCode: " + billingResult.getResponseCode());
                        }
                    }
                });
            }

            // Both a failed setup and a later disconnect arrive here as fail.
            @Override public void disConnection(String msg) {
                skuListener.fail(msg);
            }
        });
    }

    /**
     * 查询用户已购买的订单
     * 订单需要自行提交到后台进行校验，成功后，调用消耗
     *
     * @param context         上下文
     * @param historyListener 查询结果回调
     */
    public static void queryPurchases(Context context, final BillingCallback.PurListener historyListener) {
        // Error codes from this method are "e1" for a missing context and "e-1" for connection
        // failure. Other failures use the numeric response code as a string.
        EfunLogUtil.logI(TAG, "queryPurchases: Called!");
        if (historyListener == null) {
            EfunLogUtil.logW(TAG, "queryPurchases: history listener is null");
            return;
        }
        if (context == null) {
            historyListener.fail("e1", "context is null");
            return;
        }
        connection(context, new BillingCallback.Connection() {
            @Override public void connected() {
                // The history request only gates the next step: its records are not read. The
                // owned purchases come from the client's queryPurchases call made inside this
                // callback.
                mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP, new PurchaseHistoryResponseListener() {
                    @Override public void onPurchaseHistoryResponse(BillingResult billingResult, List<PurchaseHistoryRecord> purchasesList) {
                        EfunLogUtil.logI(TAG, "onPurchaseHistoryResponse: " + billingResult.getDebugMessage());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // This is a synchronous call on the client, made on whatever thread
                            // delivered the history response.
                            Purchase.PurchasesResult purchasesResult = mBillingClient.queryPurchases(BillingClient.SkuType.INAPP);
                            EfunLogUtil.logI(TAG, "purchasesResult: " + purchasesResult.getBillingResult().getDebugMessage());
                            // 表示查询到了
                            if (purchasesResult.getBillingResult().getResponseCode() == BillingClient.BillingResponseCode.OK) {
                                ArrayList<Pur> results = new ArrayList<>();
                                List<Purchase> ownedList = purchasesResult.getPurchasesList();
                                if (ownedList != null && !ownedList.isEmpty()) {
                                    for (Purchase purchase : ownedList) {
                                        try {
                                            Pur pur = new Pur(purchase.getOriginalJson(), purchase.getSignature());
                                            results.add(pur);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                                // Every owned purchase that parses is included, whatever its
                                // state, and the list may be empty.
                                historyListener.result(results);
                            } else {
                                EfunLogUtil.logW(TAG, "purchasesResult: Response Code is not OK");
                                String code = String.valueOf(purchasesResult.getBillingResult().getResponseCode());
                                EfunLogUtil.logW(TAG, "purchasesResult ResponseCode: " + code);
                                String msg = purchasesResult.getBillingResult().getDebugMessage();
                                // An empty debug message is replaced by one naming the code, so
                                // fail always receives non-empty text.
                                if (TextUtils.isEmpty(msg)) {
                                    msg = "purchasesResult: Response Code is " + code;
                                }
                                historyListener.fail(code, msg);
                            }
                        } else {
                            EfunLogUtil.logW(TAG, "onPurchaseHistoryResponse: Response Code is not OK");
                            String code = String.valueOf(billingResult.getResponseCode());
                            EfunLogUtil.logW(TAG, "onPurchaseHistoryResponse ResponseCode: " + code);
                            String msg = billingResult.getDebugMessage();
                            if (TextUtils.isEmpty(msg)) {
                                msg = "onPurchaseHistoryResponse: Response Code is " + code;
                            }
                            historyListener.fail(code, msg);
                        }
                    }
                });
            }

            @Override public void disConnection(String msg) {
                historyListener.fail("e-1", msg);
            }
        });
    }

    /**
     * 发起购买
     * 注：结果通过购买监听回调，本方法只负责发起购买。
     *
     * @param activity            上下文
     * @param sku                 商品ID
     * @param obfuscatedAccountId 账号混淆字段
     * @param obfuscatedProfileId 用户资料混淆字段
     * @param purListener         支付结果回调
     */
    public static void launchBilling(final Activity activity, final String sku, final String obfuscatedAccountId, final String obfuscatedProfileId,
        final BillingCallback.PurListener purListener) {
        // Error codes used here: "e1" for a null activity, "e2" for an empty sku, "e4" when the id
        // is not returned, and "e-1" for connection failure. Other failures use the numeric
        // response code.
        EfunLogUtil.logI(TAG, "launchBilling: Called!");
        if (purListener == null) {
            EfunLogUtil.logW(TAG, "launchBilling: purchase listener is null ");
            return;
        }
        if (activity == null) {
            purListener.fail("e1", "activity is null");
            return;
        }
        if (TextUtils.isEmpty(sku)) {
            purListener.fail("e2", "sku is empty");
            return;
        }

        connection(activity, new BillingCallback.Connection() {
            @Override public void connected() {
                // 先查询下商品的详情，不然无法购买
                SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
                List<String> skuList = new ArrayList<>();
                skuList.add(sku);
                params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);
                mBillingClient.querySkuDetailsAsync(params.build(), new SkuDetailsResponseListener() {
                    @Override public void onSkuDetailsResponse(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
                        EfunLogUtil.logI(TAG, "onSkuDetailsResponse: " + billingResult.getDebugMessage());
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            if (skuDetailsList != null && !skuDetailsList.isEmpty()) {
                                for (SkuDetails skuDetails : skuDetailsList) {
                                    EfunLogUtil.logI(TAG, "onSkuDetailsResponse: " + skuDetails.toString());
                                    // Only an exact id match starts the flow; a response holding
                                    // only other ids falls through to "e4".
                                    if (sku.equals(skuDetails.getSku())) {
                                        // This replaces the listener of any earlier launch. From
                                        // here on, every purchase update reaches this one through
                                        // mListener.
                                        mPurchaseListener = purListener;
                                        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
                                        builder.setSkuDetails(skuDetails);
                                        builder.setObfuscatedAccountId(obfuscatedAccountId);
                                        builder.setObfuscatedProfileId(obfuscatedProfileId);
                                        // The purchase outcome arrives through mListener, not from
                                        // the value of this call.
                                        mBillingClient.launchBillingFlow(activity, builder.build());
                                        // Returning after the first match means at most one flow
                                        // is launched per call.
                                        return;
                                    }
                                }
                            }
                            // Reached when the list is null, empty, or holds no matching id.
                            EfunLogUtil.logW(TAG, "onSkuDetailsResponse: sku is not support");
                            purListener.fail("e4", "onSkuDetailsResponse: sku is not support");
                        } else {
                            EfunLogUtil.logW(TAG, "onSkuDetailsResponse: Response code is not ok");
                            String code = String.valueOf(billingResult.getResponseCode());
                            EfunLogUtil.logW(TAG, "onSkuDetailsResponse ResponseCode: " + code);
                            String msg = billingResult.getDebugMessage();
                            if (TextUtils.isEmpty(msg)) {
                                msg = "onSkuDetailsResponse: Response code is " + code;
                            }
                            purListener.fail(code, msg);
                        }
                    }
                });
            }

            @Override public void disConnection(String msg) {
                purListener.fail("e-1", msg);
            }
        });
    }

    /**
     * 消耗商品接口
     * 注意：必须在本地完成支付后，使用才有效
     *
     * @param context  上下文
     * @param pur      订单数据
     * @param listener 消耗结果回调
     */
    public static void consume(Context context, final Pur pur, final BillingCallback.ConsumeListener listener) {
        // Each guard below returns without calling the listener; the listener hears only from
        // consumeAsync.
        EfunLogUtil.logI(TAG, "consume: Called!");
        if (context == null) {
            EfunLogUtil.logW(TAG, "consume: context is null");
            return;
        }
        if (pur == null) {
            EfunLogUtil.logW(TAG, "consume: pur is null");
            return;
        }
        Log.i(TAG, "consume: "+pur.getSkuDetail());
        // Only purchases in the PURCHASED state are consumed. Any other state stops here without a
        // callback.
        if (pur.getPurchaseState() != Purchase.PurchaseState.PURCHASED) {
            EfunLogUtil.logI(TAG, "consume: purchase state is not PURCHASED. Should not be consume");
            EfunLogUtil.logW(TAG, "consume: purchase state is not PURCHASED. Should not be consume");
            return;
        }
        // An unacknowledged purchase is only logged, and consumption still goes ahead.
        if (!pur.isAcknowledged()) {
            EfunLogUtil.logI(TAG, "consume: purchase is not acknowledged");
            EfunLogUtil.logW(TAG, "consume: purchase is not acknowledged");
        }
        // The token is what identifies the purchase in ConsumeParams, so an empty one ends the
        // call.
        if (TextUtils.isEmpty(pur.getPurchaseToken())) {
            EfunLogUtil.logW(TAG, "consume: purchase token is empty");
            return;
        }

        connection(context, new BillingCallback.Connection() {
            @Override public void connected() {
                ConsumeParams consumeParams = ConsumeParams.newBuilder().setPurchaseToken(pur.getPurchaseToken()).build();
                mBillingClient.consumeAsync(consumeParams, new ConsumeResponseListener() {
                    // The token is passed on for every response code. Only the log lines above
                    // record whether the response was OK.
                    @Override public void onConsumeResponse(BillingResult billingResult, String outToken) {
                        EfunLogUtil.logI(TAG, "onConsumeResponse: " + billingResult.getResponseCode());
                        EfunLogUtil.logI(TAG, "onConsumeResponse: " + billingResult.getDebugMessage());
                        EfunLogUtil.logI(TAG, "onConsumeResponse outToken: " + outToken);
                        if (listener != null) {
                            listener.result(outToken);
                        }
                    }
                });
            }

            // A connection failure is logged only, and the listener is not called.
            @Override public void disConnection(String msg) {
                EfunLogUtil.logW(TAG, "consume disConnection: " + msg);
            }
        });
    }

}
