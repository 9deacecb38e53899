/*
 * Payment entry points: read the pay parameters, or pay from a plain context, or pay from an
 * activity with an IZenvovoPayCallBack that gets the result.
 */
package com.zenvovo.platform.android.game.proxy.pay;

import android.app.Activity;
import android.content.Context;

public interface IZenvovoChargerManager {
    ZenvovoPayParams GetPayParams();

    void pay(Context context, ZenvovoPayParams params);

    void pay(Activity act, ZenvovoPayParams params, IZenvovoPayCallBack payCall);
}
