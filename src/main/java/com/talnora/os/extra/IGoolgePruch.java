package com.talnora.os.extra;

/**
 * Google 购买插件的类型标记（GooglePurchPlugUtil 实现）
 */
public interface IGoolgePruch {
}
