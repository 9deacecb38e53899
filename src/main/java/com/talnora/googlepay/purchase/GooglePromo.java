/*
 * Finds promotional in-app purchases and redeems them with the game server before consuming them
 * through billing. check asks BillingProxy for the device's purchases and sends the SKUs of those
 * without an order id to the server's promo product list. It then reports the purchases whose SKU
 * and promo type match a returned entry. consume runs check, posts the first match's token and
 * player details to the server, and calls billingConsume only on an accepted result code;
 * billingConsume consumes the purchase through billing and then reports success. Failure paths in
 * both methods end in a single callback call carrying null or an error string.
 */
package com.talnora.googlepay.purchase;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.talnora.core.callback.EfunHttpRequestCallback;
import com.talnora.core.http.EfunHttpRequest;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.googlepay.bean.PromoProduct;
import com.talnora.googlepay.bean.PromoResult;
import com.talnora.googlepay.billing.BillingContract;
import com.talnora.googlepay.billing.BillingProxy;
import com.talnora.googlepay.billing.Pur;
import com.talnora.googlepay.callback.PurchaseCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Google平台的优惠Products相关方法
 */
public class GooglePromo {

    private static final String TAG = GooglePromo.class.getSimpleName();

    /**
     * 查询是否有指定类型的优惠订单
     *
     * @param activity      activity
     * @param promoType     优惠类型
     * @param checkCallback 查询结果回调
     */
    public static void check(final Activity activity, final String promoType, final PurchaseCallback.CheckCallback checkCallback) {

        // checkCallback receives null when billing fails, returns no purchases, has no purchase
        // lacking an order id, or the request fails. After any server reply it receives a list,
        // which may be empty.
        EfunLogUtil.logI(TAG, "check: Called!");

        BillingProxy.queryPurchases(activity, new BillingContract.PurchaseCallback() {
            @Override
            public void result(final List<Pur> list) {

                EfunLogUtil.logI(TAG, "result: Called!");

                if (list != null && list.size() > 0) {

                    EfunLogUtil.logI(TAG, "list.size(): " + list.size());


                    // Only purchases with an empty order id contribute SKUs; e.g. SKUs "a" and "b"
                    // build "a,b,", which the trim below turns into "a,b".
                    StringBuilder productIdsBuilder = new StringBuilder();
                    for (Pur pur : list) {
                        EfunLogUtil.logI(TAG, pur.toString());

                        if (TextUtils.isEmpty(pur.getOrderId())) {

                            productIdsBuilder.append(pur.getSku()).append(",");
                        }
                    }


                    // An empty builder means every purchase already had an order id, so no request
                    // is sent and null is reported.
                    if (productIdsBuilder.length() > 0) {

                        // Drops the trailing comma left by the loop.
                        String productIds = productIdsBuilder.substring(0, productIdsBuilder.length() - 1);

                        //check products
                        Map<String, String> paramsMap = new HashMap<>();
                        paramsMap.put("productIds", productIds);
                        paramsMap.put("gameCode", EfunResConfiguration.getGameCode(activity));



                        // The preferred-domain URL and query string are only logged; the request
                        // that is sent is built below.
                        EfunLogUtil.logI(TAG, "url: " + DomainHelper.getPreferredDomain(activity) + "promoProduct/listByGameCodeAndProductIds.shtml?" + DomainHelper.map2String(paramsMap));

                        EfunHttpRequest.Builder requestBuilder = new EfunHttpRequest.Builder();
                        // Both the preferred and the spare domain are handed to the builder
                        // together with the endpoint path.
                        requestBuilder.url(DomainHelper.getPreferredDomain(activity), DomainHelper.getSpareDomain(activity), "promoProduct/listByGameCodeAndProductIds.shtml");
                        requestBuilder.contentType("application/x-www-form-urlencoded;charset=UTF-8");
                        requestBuilder.header("Accept-Language", EfunResConfiguration.getSDKLanguage(activity));
                        requestBuilder.params(paramsMap);
                        requestBuilder.postJson(false);
                        requestBuilder.callback(PromoProduct.class, new EfunHttpRequestCallback<PromoProduct>() {
                            @Override
                            public void onSuccess(PromoProduct promoProduct) {

                                // targetList starts empty, so a reply with no data yields an empty
                                // list rather than null; consume treats both the same way.
                                ArrayList<Pur> targetList = new ArrayList<>();

                                if (promoProduct != null && promoProduct.getData() != null && promoProduct.getData().size() > 0) {

                                    for (PromoProduct.DataBean dataBean : promoProduct.getData()) {

                                        //check promo type
                                        for (Pur pur : list) {

                                            // Matching scans the whole billing list, including
                                            // purchases that had an order id. The promo type
                                            // compare ignores case, so "Daily" matches "daily". A
                                            // purchase is added once for every server entry that
                                            // matches it.
                                            if (pur.getSku().equals(dataBean.getProductId()) && promoType.equalsIgnoreCase(dataBean.getPromoType())) {
                                                targetList.add(pur);
                                            }
                                        }
                                    }
                                }


                                if (checkCallback != null) {
                                    checkCallback.onResult(targetList);
                                }

                            }

                            @Override
                            public void onFailed(String error) {

                                // A failed request is reported as null, the same as having no
                                // candidates.
                                if (checkCallback != null) {
                                    checkCallback.onResult(null);
                                }

                            }
                        });
                        requestBuilder.context(activity);

                        EfunHttpRequest request = requestBuilder.build();
                        request.execute();

                    } else {

                        if (checkCallback != null) {
                            checkCallback.onResult(null);
                        }
                    }


                } else {

                    if (checkCallback != null) {
                        checkCallback.onResult(null);
                    }
                }
            }

            @Override
            public void fail(String code, String msg) {

                EfunLogUtil.logI(TAG, "fail: " + msg);
                EfunLogUtil.logI(TAG, "fail: " + code);

                if (checkCallback != null) {
                    checkCallback.onResult(null);
                }
            }
        });
    }

    /**
     * 消耗指定的优惠订单
     *
     * @param activity     activity
     * @param promoType    优惠类型
     * @param userId       用户id
     * @param serverCode   服务器code
     * @param creditId     角色id
     * @param consumeCallback   消耗结果回调
     */
    public static void consume(final Activity activity, final String promoType, final String userId, final String serverCode, final String creditId, final PurchaseCallback.ConsumeCallback consumeCallback) {

        EfunLogUtil.logI(TAG, "consume: Called!");

        // An empty or null promo type is rejected with "empty_type" before any billing query runs.
        if (TextUtils.isEmpty(promoType)) {

            EfunLogUtil.logW(TAG, "consume: promo type is empty");

            if (consumeCallback != null) {
                consumeCallback.onFail("empty_type");
            }

            return;
        }

        // Only purchases returned by check are eligible; a null and an empty list both end as
        // "empty_promo".
        check(activity, promoType, new PurchaseCallback.CheckCallback() {
            @Override
            public void onResult(List<Pur> list) {

                if (list != null && list.size() > 0) {

                    // Each call redeems only the first matching purchase; any others are left
                    // untouched for later calls.
                    final Pur pur = list.get(0);

                    if (pur != null) {

                        Map<String, String> paramsMap = new HashMap<>();
                        // A fresh random key is generated on every call, so two calls for the same
                        // purchase token send different keys.
                        paramsMap.put("uniqueKey", UUID.randomUUID().toString());
                        paramsMap.put("purchaseToken", pur.getPurchaseToken());
                        paramsMap.put("productId", pur.getSku());
                        paramsMap.put("userId", userId);
                        paramsMap.put("serverCode", serverCode);
                        paramsMap.put("creditId", creditId);
                        paramsMap.put("gameCode", EfunResConfiguration.getGameCode(activity));
                        paramsMap.put("packageName", activity.getPackageName());
                        paramsMap.put("language", EfunResConfiguration.getSDKLanguage(activity));

                        EfunLogUtil.logI(TAG, "url: " + DomainHelper.getPreferredDomain(activity) + "google/promoProduct/consume.shtml?" + DomainHelper.map2String(paramsMap));

                        //post
                        EfunHttpRequest.Builder requestBuilder = new EfunHttpRequest.Builder();
                        requestBuilder.url(DomainHelper.getPreferredDomain(activity), DomainHelper.getSpareDomain(activity), "google/promoProduct/consume.shtml");
                        requestBuilder.contentType("application/x-www-form-urlencoded;charset=UTF-8");
                        requestBuilder.header("Accept-Language", EfunResConfiguration.getSDKLanguage(activity));
                        requestBuilder.params(paramsMap);
                        requestBuilder.postJson(false);
                        requestBuilder.callback(PromoResult.class, new EfunHttpRequestCallback<PromoResult>() {
                            @Override
                            public void onSuccess(PromoResult promoResult) {

                                String errorMessage = "";
                                if (promoResult != null) {

                                    // Either "e1000" or "1000" counts as accepted, and only then
                                    // is the purchase consumed through billing. The return keeps
                                    // onFail from also firing.
                                    if ("e1000".equals(promoResult.getCode()) || "1000".equals(promoResult.getCode())) {

                                        billingConsume(activity, pur, consumeCallback);
                                        return;

                                    } else if ("eaf2001".equals(promoResult.getCode())) {

                                        // Known codes map to fixed error strings, while any other
                                        // code passes the server's own message through.
                                        errorMessage = "repeat_consume";
                                    } else if ("e1001".equals(promoResult.getCode())) {

                                        errorMessage = "consume_failed";
                                    } else {

                                        errorMessage = promoResult.getMessage();
                                    }

                                }

                                // A null result reaches here with errorMessage still empty, so
                                // onFail gets "".
                                if (consumeCallback != null) {
                                    consumeCallback.onFail(errorMessage);
                                }
                            }

                            @Override
                            public void onFailed(String error) {

                                if (consumeCallback != null) {
                                    consumeCallback.onFail(error);
                                }
                            }
                        });
                        requestBuilder.context(activity);

                        EfunHttpRequest request = requestBuilder.build();
                        request.execute();

                    } else {

                        if (consumeCallback != null) {
                            // A null first element is reported as "no_order" instead of being
                            // sent.
                            consumeCallback.onFail("no_order");
                        }
                    }

                } else {

                    EfunLogUtil.logW(TAG, "consume: promo list is empty");

                    if (consumeCallback != null) {
                        consumeCallback.onFail("empty_promo");
                    }

                }
            }
        });

    }

    /**
     * Runs only after the server accepted the redemption, so server bookkeeping always precedes
     * local consumption. The token from billing is only logged, and onSuccess fires whatever its
     * value.
     */
    private static void billingConsume(final Context context, final Pur pur, final PurchaseCallback.ConsumeCallback consumeCallback) {

        BillingProxy.consume(context, pur, new BillingContract.ConsumeCallback() {
            @Override
            public void result(String token) {

                EfunLogUtil.logI(TAG, "billing consume result: " + token);

                if (consumeCallback != null) {
                    consumeCallback.onSuccess();
                }
            }
        });

    }


}
