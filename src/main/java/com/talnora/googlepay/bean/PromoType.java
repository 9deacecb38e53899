package com.talnora.googlepay.bean;

/**
 * 优惠商品类型，服务端的 promoType 与名称比较时不区分大小写
 */
public enum PromoType {
    // 预注册奖励
    PRE_REGISTRATION
}
