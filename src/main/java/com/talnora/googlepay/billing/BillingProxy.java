/*
 * Front layer that checks once whether Play billing can be used and then forwards queries,
 * purchases and consumption to BillingApi, turning its listener types into BillingContract
 * callbacks. The answer is kept in a static status that starts as NULL and becomes OPEN or CLOSE
 * on the first init. isAvailable does not check again after that. Each forwarding method first
 * reports unavailability to a non-null callback, then returns silently if the callback is null,
 * and otherwise wraps it for BillingApi.
 */
package com.talnora.googlepay.billing;

import android.app.Activity;
import android.content.Context;

import com.talnora.core.tools.EfunLogUtil;

import java.util.List;

/**
 * @描述： 支付模块代理层
 */
public class BillingProxy {

    private static final String TAG = BillingProxy.class.getSimpleName();

    // 不支持的提示语
    private static final String SDK_INVALID_MSG = "Billing is not available";

    // 支付状态,用于决策是否进行下一步流程
    private static Status mBillingStatus = Status.NULL;

    /**
     * 是否支持GooglePlay支付
     *
     * @param context 上下文
     */
    public static boolean isAvailable(Context context) {
        boolean result = false;
        if (context == null) {
            EfunLogUtil.logW(TAG, "isAvailable: context is null");
        } else {
            // 支付状态未知，先进行初始化状态，如果支持才往后走
            if (Status.NULL.equals(mBillingStatus)) {
                init(context);
            }
            if (Status.OPEN.equals(mBillingStatus)) {
                result = true;
            }
        }
        return result;
    }

    /**
     * 初始化支付模块
     */
    public static void init(Context context) {
        EfunLogUtil.logI(TAG, "init");
        if (context == null) {
            EfunLogUtil.logW(TAG, "init: context is null");
            return;
        }
        try {
            EfunLogUtil.logD(TAG, "version: " + BillingManager.getVersion());
            boolean billingAvailable = BillingManager.isAvailable(context);
            if (billingAvailable) {
                mBillingStatus = Status.OPEN;
            } else {
                mBillingStatus = Status.CLOSE;
            }
        } catch (NoClassDefFoundError e) {
            EfunLogUtil.logE(TAG, "init: NoClassDefFoundError " + e.getMessage());
        } catch (Exception e) {
            EfunLogUtil.logE(TAG, "init: Exception", e);
        } finally {
            // A failure of either kind leaves the status NULL, so it is forced to CLOSE. Billing
            // then counts as unavailable unless init is called again.
            if (Status.NULL.equals(mBillingStatus)) {
                mBillingStatus = Status.CLOSE;
            }
        }
        EfunLogUtil.logD(TAG, "mBillingStatus: " + mBillingStatus);
    }

    /**
     * 查询商品列表信息
     *
     * @param context             上下文
     * @param skuList             商品id数组
     * @param skuCallback 结果回调
     */
    public static void querySkuDetails(Context context, List<String> skuList, final BillingContract.SkuCallback skuCallback) {
        EfunLogUtil.logI(TAG, "querySkuDetails: Called!");
        // Availability is checked before the null-callback check so that a given callback still
        // hears the unavailable message.
        if (!isAvailable(context)) {
            EfunLogUtil.logW(TAG, "querySkuDetails: " + SDK_INVALID_MSG);
            if (skuCallback != null) {
                skuCallback.fail(SDK_INVALID_MSG);
            }
            return;
        }
        if (skuCallback == null) {
            EfunLogUtil.logW(TAG, "querySkuDetails: skuListener is null");
            return;
        }
        BillingApi.querySkuDetails(context, skuList, new BillingCallback.SkuListener() {
            @Override public void result(List<Sku> sku) {
                skuCallback.result(sku);
            }

            @Override public void fail(String errorMsg) {
                EfunLogUtil.logI(TAG, "fail: " + errorMsg);
                skuCallback.fail(errorMsg);
            }
        });
    }

    /**
     * 查询用户已购买的订单
     * 订单需要自行提交到后台进行校验，成功后，调用消耗商品接口
     *
     * @param context          上下文
     * @param purchaseCallback 查询结果回调
     */
    public static void queryPurchases(Context context, final BillingContract.PurchaseCallback purchaseCallback) {
        EfunLogUtil.logI(TAG, "queryPurchases: Called!");
        if (!isAvailable(context)) {
            EfunLogUtil.logW(TAG, "queryPurchases: " + SDK_INVALID_MSG);
            if (purchaseCallback != null) {
                // "e3" marks unavailability; the codes from BillingApi pass through unchanged.
                purchaseCallback.fail("e3", SDK_INVALID_MSG);
            }
            return;
        }
        if (purchaseCallback == null) {
            EfunLogUtil.logW(TAG, "queryPurchases: historyListener is null");
            return;
        }
        BillingApi.queryPurchases(context, new BillingCallback.PurListener() {
            @Override public void result(List<Pur> purs) {
                purchaseCallback.result(purs);
            }

            @Override public void fail(String errorCode, String errorMsg) {
                EfunLogUtil.logI(TAG, "fail: " + errorMsg);
                purchaseCallback.fail(errorCode, errorMsg);
            }
        });
    }

    /**
     * 发起购买
     *
     * @param activity            上下文
     * @param sku                 设置商品ID
     * @param obfuscatedAccountId 账号混淆字段
     * @param obfuscatedProfileId 用户资料混淆字段
     * @param purListener         支付结果回调
     */
    public static void launchBilling(Activity activity, String sku, String obfuscatedAccountId, String obfuscatedProfileId, final BillingContract.PurchaseCallback purListener) {
        EfunLogUtil.logI(TAG, "launchBilling: Called!");
        if (!isAvailable(activity)) {
            EfunLogUtil.logW(TAG, "launchBilling: " + SDK_INVALID_MSG);
            if (purListener != null) {
                purListener.fail("e3", SDK_INVALID_MSG);
            }
            return;
        }
        if (purListener == null) {
            EfunLogUtil.logW(TAG, "launchBilling: purListener is null");
            return;
        }
        // The wrapper only adds logging. BillingApi stores it as the purchase listener, so results
        // from the shared purchase handler reach purListener through it.
        BillingApi.launchBilling(activity, sku, obfuscatedAccountId, obfuscatedProfileId, new BillingCallback.PurListener() {
            @Override public void result(List<Pur> purs) {
                purListener.result(purs);
            }

            @Override public void fail(String errorCode, String errorMsg) {
                EfunLogUtil.logI(TAG, "fail: " + errorMsg);
                purListener.fail(errorCode, errorMsg);
            }
        });
    }

    /**
     * 消耗商品接口
     * 注意：必须在本地完成支付后，使用才有效
     *
     * @param context  上下文
     * @param pur      订单数据
     * @param callback 消耗结果回调
     */
    public static void consume(Context context, Pur pur, final BillingContract.ConsumeCallback callback) {
        EfunLogUtil.logI(TAG, "consume: Called!");
        // Neither unavailability nor a null purchase reaches the callback. The callback is invoked
        // only with the token from consumeAsync.
        if (!isAvailable(context)) {
            EfunLogUtil.logI(TAG, "consume: " + SDK_INVALID_MSG);
            return;
        }
        if (pur == null) {
            EfunLogUtil.logI(TAG, "consume: purchase is null");
            return;
        }
        BillingApi.consume(context, pur, new BillingCallback.ConsumeListener() {
            @Override public void result(String outToken) {
                if (callback != null) {
                    callback.result(outToken);
                }
            }
        });
    }

}
