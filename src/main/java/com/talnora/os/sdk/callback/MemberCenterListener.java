package com.talnora.os.sdk.callback;

/**
 * 会员中心消息状态监听（各登录产品的 efunMessageReadState 接收的类型）
 */
public interface MemberCenterListener {
}
