/*
 * Passes a game's payment request to the Efun payment SDK and reports the result back to the
 * caller. pay(Activity, ...) first stores the params, which GetPayParams later returns. It then
 * reads the order string, amount, item id and item name from the params bundle, along with role
 * info from the params. On the UI thread it builds an EfunPayEntity, taking the pay type from
 * ZenvovoActivityStubImpl and the user id from ZenvovoSessionManagerImpl, and calls efunPay.
 * Success reports the order id, order string and extras to the caller's callback, and failure goes
 * through BaseZenvovoGameSdkProxy.BasePayFailure.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.talnora.core.callback.EfunPayCallBack;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunPayEntity;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoRoleInfo;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoChargerManager;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;

public class ZenvovoChargerImpl implements IZenvovoChargerManager {
    private String TAG = this.getClass().getSimpleName();
    private static ZenvovoChargerImpl instance;
    /**
     * Holds the params from the latest pay(Activity, ...) call and is null until the first one;
     * each call overwrites it.
     */
    private ZenvovoPayParams payParams;

    /**
     * Creates the shared instance lazily, checking again under the class lock so two racing
     * callers do not both construct it.
     */
    public static ZenvovoChargerImpl getInstance() {
        if (instance == null) {
            synchronized (ZenvovoChargerImpl.class) {
                if (instance == null) {
                    instance = new ZenvovoChargerImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public ZenvovoPayParams GetPayParams() {
        return payParams;
    }

    @Override
    public void pay(final Context context, final ZenvovoPayParams payParams) {

    }

    @Override
    public void pay(final Activity act,
                            final ZenvovoPayParams params, final IZenvovoPayCallBack payCall) {
        // Stored before any SDK work, so GetPayParams returns the request being processed even
        // while the payment is still pending.
        payParams = params;
        final String order = params.getmBundle().getString("ORDER_STRING");
        // Bundle.getFloat yields 0.0 when the key is absent; the amount is later sent as
        // String.valueOf(money), so 6f becomes "6.0".
        final Float money = params.getmBundle().getFloat("MONEY");
        final ZenvovoRoleInfo roleInfo = params.getmRoleInfo();
        final Bundle bdl = new Bundle();
        String goldsBalance = roleInfo.getGameGoldBalance();
        String VipLevel = roleInfo.getVipLevel();
        String roleLevel = roleInfo.getRoleLevel();
        String getGameUnionName = roleInfo.getGameUnionName();
        final String goodsId = params.getmBundle().getString("PAY_ITEM_STRING");
        final String goodsName = params.getmBundle().getString("PAY_ITEM_NAME");
        // The SDK call is posted to the UI thread, so pay returns before the payment starts; only
        // the final locals and parameters are captured.
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Enum.valueOf throws if the stored name matches no EfunPayType constant, or if it
                // is null, before any callback is created.
                EfunPayType payType = EfunPayType.valueOf(ZenvovoActivityStubImpl.getInstance().efunPayType);
                EfunPayCallBack payCallBack = new EfunPayCallBack() {
                    @Override
                    public void onPaySuccess(Bundle paras) {
                        // The success path reports values from the original request params rather
                        // than from the Bundle the SDK hands back.
                        String orderId = params.getmOrderId();
                        String extras = params.getmExtrasParams();
                        String orderString = params.getmBundle().getString("ORDER_STRING");
                        payCall.onSuccess(orderId, orderString, extras);
                    }

                    @Override
                    public void onPayFailure(Bundle paras) {
                        // Failure details in the SDK Bundle are not forwarded; the shared failure
                        // handler gets the fixed text "onPayFailure".
                        BaseZenvovoGameSdkProxy.getInstance().BasePayFailure(act, "onPayFailure",payCall);
                    }
                };
                // Arguments are positional: user, server, role id, name and level, then order,
                // item id, item name and amount as a string.
                EfunPayEntity payEntity = new EfunPayEntity(
                        payType,
                        ZenvovoSessionManagerImpl.getInstance().userId,
                        roleInfo.getServerId(),
                        roleInfo.getRoleId(),
                        roleInfo.getRoleName(),
                        roleInfo.getRoleLevel(),
                        order,
                        goodsId,
                        goodsName,
                        String.valueOf(money),
                        payCallBack
                );
                EfunSDK.getInstance().efunPay(act, payEntity);

            }
        });
    }
}
