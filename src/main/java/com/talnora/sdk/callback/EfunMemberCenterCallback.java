/*
 * Called when the member centre finishes, with an int page code and an untyped message.
 */
package com.talnora.sdk.callback;

/**
 * 会员中心结束回调：2 登出，5 取消
 */
public interface EfunMemberCenterCallback {

    void onProcessFinished(int currentPageInfo, Object message);
}
