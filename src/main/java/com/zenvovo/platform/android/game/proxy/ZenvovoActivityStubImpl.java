/*
 * Forwards each activity lifecycle event to EfunSDK with the same arguments. onCreate does the
 * extra startup work: it reads the pay type setting, then calls EfunSDK.initial and only after
 * that EfunSDK.onCreate, so initialisation precedes the SDK's lifecycle handling. efunPayType
 * stays null until onCreate has run, and the proxy's GetPayList depends on it being set.
 */
package com.zenvovo.platform.android.game.proxy;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.sdk.entrance.EfunSDK;

/**
 * Hands the game activity's lifecycle to EfunSDK. efunPayType names the EfunPayType that game pays
 * use; it comes from the string setting zenvovo_efun_pay_type.
 */
public class ZenvovoActivityStubImpl {
    private static ZenvovoActivityStubImpl instance;
    public String efunPayType;

    public static ZenvovoActivityStubImpl getInstance() {
        if (instance == null) {
            synchronized (ZenvovoActivityStubImpl.class) {
                if (instance == null) {
                    instance = new ZenvovoActivityStubImpl();
                }
            }
        }
        return instance;
    }

    public void onCreate(Activity act, Bundle savedInstanceState) {
        // The setting is read before the SDK starts, so the value is kept even if initial or
        // onCreate then throws.
        efunPayType = EfunResourceUtil.findStringByName(act, "zenvovo_efun_pay_type");
        EfunSDK.getInstance().initial(act);
        EfunSDK.getInstance().onCreate(act, savedInstanceState);
    }

    public void onStart(Activity act) {
        EfunSDK.getInstance().onStart(act);
    }

    public void onRestart(Activity act) {
        EfunSDK.getInstance().onRestart(act);
    }

    public void onResume(Activity act) {
        EfunSDK.getInstance().onResume(act);
    }

    public void onPause(Activity act) {
        EfunSDK.getInstance().onPause(act);
    }

    public void onStop(Activity act) {
        EfunSDK.getInstance().onStop(act);
    }

    public void onDestroy(Activity act) {
        EfunSDK.getInstance().onDestroy(act);
    }

    public void onNewIntent(Activity act, Intent intent) {
        EfunSDK.getInstance().onNewIntent(act, intent);
    }

    public void onActivityResult(Activity act, int requestCode, int resultCode, Intent data) {
        EfunSDK.getInstance().onActivityResult(act, requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity act, int requestCode, String[] permissions, int[] grantResults) {
        // This is the one forward whose SDK method name differs from the lifecycle name.
        EfunSDK.getInstance().efunRequestPermissionResult(act, requestCode, permissions, grantResults);
    }
}
