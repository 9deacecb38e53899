/*
 * Facade the game calls for every channel feature, each method forwarding to a singleton
 * implementation or to EfunSDK. Init must come first. It stores the game's init, session and pay
 * callbacks in BaseZenvovoGameSdkProxy, which Login, Logout and Pay later read, and its stub
 * onCreate reads the pay type GetPayList needs. The game's activity lifecycle calls go one-to-one
 * to ZenvovoActivityStubImpl. Asynchronous results come back through the game's callback
 * interfaces; only GetPlatformParams, GetEveData, callFunction and GetExitUI return values
 * directly.
 */
package com.zenvovo.platform.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.gameexit.callback.EfunGameExitListener;
import com.talnora.googlepay.billing.Sku;
import com.talnora.sdk.callback.EfunQuerySkuDetailsCallback;
import com.talnora.sdk.entrance.EfunSDK;
import com.talnora.sdk.entrance.constant.EfunPayType;
import com.talnora.sdk.entrance.entity.EfunQueryProductDetailEntity;
import com.zenvovo.platform.android.game.proxy.BaseZenvovoGameSdkProxy;
import com.zenvovo.platform.android.game.proxy.ZenvovoActivityStubImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoChargerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoCustomManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoDataManagerImpl;
import com.zenvovo.platform.android.game.proxy.ZenvovoSessionManagerImpl;
import com.zenvovo.platform.android.game.proxy.data.ParamsContainer;
import com.zenvovo.platform.android.game.proxy.data.ZenvovoDataTypes;
import com.zenvovo.platform.android.game.proxy.exit.IZenvovoExitCallBack;
import com.zenvovo.platform.android.game.proxy.init.IZenvovoInitCallBack;
import com.zenvovo.platform.android.game.proxy.init.PlatformParamsType;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayCallBack;
import com.zenvovo.platform.android.game.proxy.pay.IZenvovoPayListCallBack;
import com.zenvovo.platform.android.game.proxy.pay.ZenvovoPayParams;
import com.zenvovo.platform.android.game.proxy.session.IZenvovoSessionCallBack;
import com.zenvovo.platform.android.plugin.ZenvovoPluginHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The game's one door to the channel: init and lifecycle, login, data, pay, exit and the named
 * channel functions.
 */
public class ZenvovoGameSdkProxy {
    private static ZenvovoGameSdkProxy instance;

    /**
     * Created on first use; every later call returns the same object.
     */
    public static ZenvovoGameSdkProxy getInstance() {
        if (instance == null) {
            synchronized (ZenvovoGameSdkProxy.class) {
                if (instance == null) {
                    instance = new ZenvovoGameSdkProxy();
                }
            }
        }
        return instance;
    }

    /**
     * Registers the game's callbacks, then starts the SDK on the game activity.
     */
    public void Init(Activity act, Bundle savedInstanceState, IZenvovoInitCallBack initCall, IZenvovoSessionCallBack sessionCall, IZenvovoPayCallBack payCall) {
        // The callbacks are stored before startup is attempted, so they stay registered even when
        // startup then fails.
        BaseZenvovoGameSdkProxy.getInstance().SetCallBacks(initCall, sessionCall, payCall);
        try {
            ZenvovoActivityStubImpl.getInstance().onCreate(act, savedInstanceState);
        } catch (Exception e) {
            // Any exception from starting the SDK is reported with its toString text, and
            // onInitSuccess is skipped. On the normal path onInitSuccess follows the synchronous
            // start at once, not a later SDK event.
            initCall.onInitFailure(e.toString());
            return;
        }
        initCall.onInitSuccess();
    }

    /**
     * The platform parameters come from the string settings zenvovo_platform_id,
     * zenvovo_platform_type and zenvovo_client_id.
     */
    public String GetPlatformParams(Activity act, PlatformParamsType type) {
        // PlatformID and PlatformType have their own settings, and every other constant falls to
        // the client id. A null type throws NullPointerException at the switch.
        switch (type) {
            case PlatformID:
                return EfunResourceUtil.findStringByName(act, "zenvovo_platform_id");
            case PlatformType:
                return EfunResourceUtil.findStringByName(act, "zenvovo_platform_type");
            default:
                return EfunResourceUtil.findStringByName(act, "zenvovo_client_id");
        }
    }

    public String GetEveData() {
        // Always returns the empty string; nothing is looked up.
        return "";
    }

    public void Login(Activity act) {
        // Uses the session callback stored by Init, which therefore has to run before any login or
        // logout.
        ZenvovoSessionManagerImpl.getInstance().Login(act, BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
    }

    public void Logout(Activity act) {
        ZenvovoSessionManagerImpl.getInstance().Logout(act, BaseZenvovoGameSdkProxy.getInstance().GetSessionCallBack());
    }

    public void setDatas(Activity act, ZenvovoDataTypes type, ParamsContainer params) {
        ZenvovoDataManagerImpl.getInstance().setDatas(act, type, params);
    }

    public Object callFunction(Activity act, String name, Object... params) {
        // Hands the name and arguments to ZenvovoPluginHelper with ZenvovoCustomManagerImpl as the
        // target and returns its result unchanged.
        return ZenvovoPluginHelper.callFunction(act, ZenvovoCustomManagerImpl.getInstance(), name, params);
    }

    /**
     * Puts the game's order in the form the charger reads, then pays: the pass-through order
     * info is the order string, the item id the product, the amount the money.
     */
    public void Pay(Activity act, ZenvovoPayParams params) {
        Bundle bundle = params.getmBundle();
        bundle.putString("ORDER_STRING", params.getmExtrasParams());
        bundle.putString("PAY_ITEM_STRING", params.getmItemId());
        bundle.putString("PAY_ITEM_NAME", params.getmItemName());
        // The amount must be a decimal string: "6.00" becomes 6.0f, while null throws
        // NullPointerException and "abc" throws NumberFormatException, both before pay is reached.
        bundle.putFloat("MONEY", Float.parseFloat(params.getmItemAmount()));
        // The result goes to the pay callback stored by Init.
        ZenvovoChargerImpl.getInstance().pay(act, params, BaseZenvovoGameSdkProxy.getInstance().GetPayCallBack());
    }

    /**
     * Asks the SDK for the products of the game's pay type; the game names no product ids, so
     * the answer lists what the store has for it.
     */
    public void GetPayList(Activity act, boolean isCash, String type, final IZenvovoPayListCallBack payListCall) {
        // efunPayType is read in the stub's onCreate, so Init must have run. valueOf throws
        // IllegalArgumentException when the setting names no EfunPayType constant, and
        // NullPointerException when it is null.
        EfunPayType payType = EfunPayType.valueOf(ZenvovoActivityStubImpl.getInstance().efunPayType);
        EfunSDK.getInstance().efunPayProductsInfoWithIDs(act, new EfunQueryProductDetailEntity(payType, new ArrayList<String>(), new EfunQuerySkuDetailsCallback() {
            @Override
            public void onQuerySuccess(List<Sku> skuList) {
                // The game receives the sku list only as its toString text, not as structured
                // data.
                payListCall.onSuccess(skuList.toString());
            }

            @Override
            public void onQueryFailed(String message) {
                payListCall.onFail(message);
            }
        }));
    }

    /**
     * The SDK has its own exit screen.
     */
    public int GetExitUI(Activity act) {
        return 1;
    }

    public void Exit(Activity act, final IZenvovoExitCallBack exitCall) {
        // Each EfunSDK exit outcome maps to the game callback of the same name.
        EfunSDK.getInstance().efunExit(act, new EfunGameExitListener() {
            @Override
            public void onGameExit() {
                exitCall.onGameExit();
            }

            @Override
            public void onChannelExit() {
                exitCall.onChannelExit();
            }
        });
    }

    /**
     * These lifecycle methods pass straight through, so the game must call each one from the
     * matching method of its activity.
     */
    public void onStart(Activity act) {
        ZenvovoActivityStubImpl.getInstance().onStart(act);
    }

    public void onRestart(Activity act) {
        ZenvovoActivityStubImpl.getInstance().onRestart(act);
    }

    public void onResume(Activity act) {
        ZenvovoActivityStubImpl.getInstance().onResume(act);
    }

    public void onPause(Activity act) {
        ZenvovoActivityStubImpl.getInstance().onPause(act);
    }

    public void onStop(Activity act) {
        ZenvovoActivityStubImpl.getInstance().onStop(act);
    }

    public void onDestroy(Activity act) {
        ZenvovoActivityStubImpl.getInstance().onDestroy(act);
    }

    public void onNewIntent(Activity act, Intent intent) {
        ZenvovoActivityStubImpl.getInstance().onNewIntent(act, intent);
    }

    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        ZenvovoActivityStubImpl.getInstance().onActivityResult(act, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {
        ZenvovoActivityStubImpl.getInstance().onRequestPermissionsResult(act, requestCode, permissions, grantResults);
    }
}
