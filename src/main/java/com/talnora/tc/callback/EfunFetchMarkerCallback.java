package com.talnora.tc.callback;

/**
 * 取得地图标记的回调
 */
public interface EfunFetchMarkerCallback {
}
