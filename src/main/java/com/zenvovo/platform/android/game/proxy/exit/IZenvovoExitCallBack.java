/*
 * The two outcomes of an exit request, which ZenvovoGameSdkProxy.Exit fills from EfunSDK's exit
 * listener.
 */
package com.zenvovo.platform.android.game.proxy.exit;

public interface IZenvovoExitCallBack {
    void onChannelExit();

    void onGameExit();
}
