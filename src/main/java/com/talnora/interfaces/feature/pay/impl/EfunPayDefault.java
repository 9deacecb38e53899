/*
 * Serves pay requests in two ways, chosen by pay type: a web top-up page opened in PayWebActivity
 * with the role's details in the query string, or Google Play billing through BillingProxy. For
 * billing, launchBilling hands back the purchase list and the first PURCHASED entry for the
 * requested product is consumed. Only after consume answers does the entity's EfunPayCallBack get
 * onPaySuccess with the order and product ids. checkPayOrderPurchase reuses the same consume path
 * for orders already owned. Promo checks and consumes go through GooglePromo, whose answers are
 * mapped to result enums, and product details pass straight through from querySkuDetails.
 */
package com.talnora.interfaces.feature.pay.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.billingclient.api.Purchase;
import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.billing.BillingContract;
import com.talnora.googlepay.billing.BillingProxy;
import com.talnora.googlepay.billing.Pur;
import com.talnora.googlepay.billing.Sku;
import com.talnora.googlepay.callback.CheckPromoCallback;
import com.talnora.googlepay.callback.ConsumePromoCallback;
import com.talnora.googlepay.callback.PurchaseCallback;
import com.talnora.googlepay.purchase.DomainHelper;
import com.talnora.googlepay.purchase.GooglePromo;
import com.talnora.googlepay.web.PayWebActivity;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.pay.IEfunPay;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.os.login.entrance.EfunLoginPlatform;
import com.talnora.sdk.callback.EfunCheckPromoCallback;
import com.talnora.sdk.callback.EfunConsumePromoCallback;
import com.talnora.sdk.callback.EfunQuerySkuDetailsCallback;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunCheckPayOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunCheckPromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunConsumePromoOrdersEntity;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Google Play in-app purchase (com.talnora.googlepay) and, for PAY_THIRD_PLATFORM, the pay
 * server's store page for the role. The purchase is consumed once Google reports it bought; the
 * pay callback then gets the order.
 */
public class EfunPayDefault extends EfunBaseProduct implements IEfunPay {

    private static final String TAG = EfunPayDefault.class.getSimpleName();

    // 第三方储值页面
    private static final String THIRD_PLATFORM_PAGE = "payForward_toThirdPlatformPay.shtml";

    @Override
    public void pay(Activity activity, EfunPayEntity entity) {
        // Only PAY_THIRD_PLATFORM takes the web path; any other type that reaches this method,
        // PAY_GOOGLE included, starts Google Play billing.
        if (entity.getPayType() == EfunPayType.PAY_THIRD_PLATFORM) {
            thirdPlatformPay(activity, entity);
        } else {
            googlePay(activity, entity);
        }
    }

    /**
     * Starts the billing flow for the product and ties it to the user and role ids. The parameters
     * are final because the anonymous callback reads them.
     */
    private void googlePay(final Activity activity, final EfunPayEntity entity) {
        BillingProxy.launchBilling(activity, entity.getProductId(), entity.getUserId(), entity.getRoleId(), new BillingContract.PurchaseCallback() {
            @Override
            public void result(List<Pur> purList) {
                // Scans the returned purchases for the requested product. Example: with [skuA
                // pending, skuB purchased] and productId skuB, the first entry fails the state
                // test and skuB is consumed; if productId were skuC, the loop would end and the
                // failure below would be sent.
                for (Pur pur : purList) {
                    // The product id must be non-null because equals is called on it. A purchased
                    // order for a different product is passed over.
                    if (entity.getProductId().equals(pur.getSku()) && pur.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        consume(activity, pur, entity.getEfunPayCallBack());
                        // Returning here means only the first match is consumed, and it keeps the
                        // failure call below from also firing.
                        return;
                    }
                }
                // Nothing bought yet: the list is empty or the purchase is still pending.
                payFailure(entity.getEfunPayCallBack(), "e5", "no purchased order");
            }

            @Override
            public void fail(String errorCode, String errorMsg) {
                // Billing errors reach the pay callback with their code and message unchanged.
                payFailure(entity.getEfunPayCallBack(), errorCode, errorMsg);
            }
        });
    }

    // Consumes the bought order; the pay callback then gets it.
    private void consume(Activity activity, final Pur pur, final EfunPayCallBack callBack) {
        // The success bundle is built from the captured Pur, so it holds the order id and the sku
        // of the purchase that was consumed.
        BillingProxy.consume(activity, pur, new BillingContract.ConsumeCallback() {
            @Override
            public void result(String purchaseToken) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", pur.getOrderId());
                bundle.putString("productId", pur.getSku());
                callBack.onPaySuccess(bundle);
            }
        });
    }

    /**
     * Shared failure path for purchases and order recovery: it logs a warning, then hands the
     * caller a bundle with errorCode and errorMsg keys.
     */
    private void payFailure(EfunPayCallBack callBack, String errorCode, String errorMsg) {
        EfunLogUtil.logW(TAG, "pay failure: " + errorCode + " " + errorMsg);
        Bundle bundle = new Bundle();
        bundle.putString("errorCode", errorCode);
        bundle.putString("errorMsg", errorMsg);
        callBack.onPayFailure(bundle);
    }

    /**
     * Opens the top-up page in PayWebActivity instead of using billing, and nothing is reported to
     * the pay callback from here.
     */
    private void thirdPlatformPay(Activity activity, EfunPayEntity entity) {
        Map<String, String> params = new HashMap<>();
        params.put("gameCode", EfunResConfiguration.getGameCode(activity));
        params.put("language", EfunResConfiguration.getSDKLanguage(activity));
        params.put("payFrom", EfunConfigUtil.getChannelPayFrom(activity));
        params.put("uid", entity.getUserId());
        params.put("serverCode", entity.getServerCode());
        params.put("roleId", entity.getRoleId());
        // creditId carries the role id, the same value as roleId.
        params.put("creditId", entity.getRoleId());
        params.put("roleName", entity.getRoleName());
        params.put("efunLevel", entity.getRoleLevel());
        params.put("remark", entity.getRemark());
        // sign and timestamp are read from EfunLoginPlatform's static fields at call time, so they
        // hold whatever those fields contain then.
        params.put("sign", EfunLoginPlatform.plat_sign);
        params.put("timestamp", EfunLoginPlatform.plat_timeStamp);
        Intent intent = new Intent(activity, PayWebActivity.class);
        // The URL is the preferred domain, then the page name with no separator added, then a
        // question mark and the string map2String builds from params, for example
        // <domain>payForward_toThirdPlatformPay.shtml?<params>.
        intent.putExtra(PayWebActivity.EXTRA_URL, DomainHelper.getPreferredDomain(activity) + THIRD_PLATFORM_PAGE + "?" + DomainHelper.map2String(params));
        activity.startActivity(intent);
    }

    /**
     * Consumes the bought orders that are still owned (a purchase whose consume did not finish).
     * Promo redemptions have no order id and are left to consumePromoProductPurchase.
     */
    @Override
    public void checkPayOrderPurchase(final Activity activity, final EfunCheckPayOrdersEntity entity) {
        BillingProxy.queryPurchases(activity, new BillingContract.PurchaseCallback() {
            @Override
            public void result(List<Pur> purList) {
                // Each qualifying order is consumed on its own. The pay callback can therefore get
                // onPaySuccess several times, or no call at all when the list is empty or nothing
                // qualifies.
                for (Pur pur : purList) {
                    // TextUtils.isEmpty counts a null order id as empty, so such entries are
                    // skipped as well.
                    if (!TextUtils.isEmpty(pur.getOrderId()) && pur.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                        consume(activity, pur, entity.getEfunPayCallBack());
                    }
                }
            }

            @Override
            public void fail(String errorCode, String errorMsg) {
                // A failed query reports through the pay callback in the same way as a failed
                // purchase.
                payFailure(entity.getEfunPayCallBack(), errorCode, errorMsg);
            }
        });
    }

    /**
     * No answer (billing unavailable, query or server failure) is query_failed; an answer with
     * no order of the type is no_order; otherwise query_success with the products found.
     */
    @Override
    public void checkPromoProductPurchase(Activity activity, EfunCheckPromoOrdersEntity entity) {
        final EfunCheckPromoCallback callback = entity.getEfunCheckPromoCallback();
        // The promo type is passed by its enum constant name.
        GooglePromo.check(activity, entity.getPromoType().name(), new PurchaseCallback.CheckCallback() {
            @Override
            public void onResult(List<Pur> list) {
                if (list == null) {
                    // Both query_failed and no_order send a null list, so the callback cannot
                    // assume it gets a list.
                    callback.onCheckFinish(CheckPromoCallback.CheckPromoResult.query_failed, null);
                } else if (list.isEmpty()) {
                    callback.onCheckFinish(CheckPromoCallback.CheckPromoResult.no_order, null);
                } else {
                    List<String> orders = new ArrayList<>();
                    for (Pur pur : list) {
                        // Collects the sku of each returned Pur in list order. Duplicates are
                        // kept, so two orders for one product give that sku twice.
                        orders.add(pur.getSku());
                    }
                    callback.onCheckFinish(CheckPromoCallback.CheckPromoResult.query_success, orders);
                }
            }
        });
    }

    @Override
    public void consumePromoProductPurchase(Activity activity, EfunConsumePromoOrdersEntity entity) {
        final EfunConsumePromoCallback callback = entity.getEfunConsumePromoCallback();
        // GooglePromo receives the promo type name plus the user, server and role ids from the
        // entity.
        GooglePromo.consume(activity, entity.getPromoType().name(), entity.getUserId(), entity.getServerCode(), entity.getRoleId(), new PurchaseCallback.ConsumeCallback() {
            @Override
            public void onSuccess() {
                // Every outcome of this consume passes null as the second argument.
                callback.onConsumeFinish(ConsumePromoCallback.ConsumePromoResult.consume_success, null);
            }

            @Override
            public void onFail(String error) {
                // Error strings are matched exactly, and any other value, null included, becomes
                // consume_failed. Example: "repeat_consume" maps to repeat_consume and "timeout"
                // maps to consume_failed.
                if ("no_order".equals(error)) {
                    callback.onConsumeFinish(ConsumePromoCallback.ConsumePromoResult.no_order, null);
                } else if ("repeat_consume".equals(error)) {
                    callback.onConsumeFinish(ConsumePromoCallback.ConsumePromoResult.repeat_consume, null);
                } else {
                    callback.onConsumeFinish(ConsumePromoCallback.ConsumePromoResult.consume_failed, null);
                }
            }
        });
    }

    @Override
    public void efunPayProductsInfoWithIDs(Activity activity, EfunQueryProductDetailEntity entity) {
        final EfunQuerySkuDetailsCallback callback = entity.getCallback();
        // Sku results and error messages go to the entity's callback as given, with no filtering
        // or mapping.
        BillingProxy.querySkuDetails(activity, entity.getProductIds(), new BillingContract.SkuCallback() {
            @Override
            public void result(List<Sku> skuList) {
                callback.onQuerySuccess(skuList);
            }

            @Override
            public void fail(String errorMsg) {
                callback.onQueryFailed(errorMsg);
            }
        });
    }
}
