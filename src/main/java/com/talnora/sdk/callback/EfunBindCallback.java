package com.talnora.sdk.callback;

/**
 * 绑定结果回调：1 已绑定，2 未绑定，3 从绑定页面返回
 */
public interface EfunBindCallback {

    void onBindResult(int bindResult, String currentPageInfo);
}
