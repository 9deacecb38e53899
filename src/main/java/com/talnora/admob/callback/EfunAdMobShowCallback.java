package com.talnora.admob.callback;

/**
 * 广告展示结果回调
 */
public interface EfunAdMobShowCallback {
}
