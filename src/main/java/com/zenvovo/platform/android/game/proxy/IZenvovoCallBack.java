package com.zenvovo.platform.android.game.proxy;

/**
 * Result of a proxy call that answers later.
 */
public interface IZenvovoCallBack<T> {
    void onSuccess(T result);

    void onError(ZenvovoException e);
}
