/*
 * One no-argument method, so implementers learn only that the map closed and not why.
 */
package com.talnora.tc.callback;

/**
 * 地图界面关闭回调
 */
public interface EfunMapCallback {

    void onMapClosed();
}
