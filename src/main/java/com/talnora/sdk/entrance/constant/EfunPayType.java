/*
 * Nine payment channel constants; declaration order sets each ordinal, with PAY_GOOGLE at 0.
 */
package com.talnora.sdk.entrance.constant;

/**
 * 支付类型：谷歌（第三方平台）支付、DMM支付、泰国MOL的短信与各种点卡
 */
public enum EfunPayType {
    PAY_GOOGLE,
    PAY_THIRD_PLATFORM,
    PAY_DMM,
    PAY_THPLUS_SMS,
    PAY_THPLUS_CARD_12CALL,
    PAY_THPLUS_CARD_HAPPY,
    PAY_THPLUS_CARD_MOLPOINTS,
    PAY_THPLUS_CARD_TRUEMONEY,
    PAY_THPLUS_CARDS
}
