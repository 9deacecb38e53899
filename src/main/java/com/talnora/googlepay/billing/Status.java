package com.talnora.googlepay.billing;

/**
 * @描述：支付状态，NULL 未初始化，OPEN 可用，CLOSE 不可用
 */
public enum Status {
    NULL, OPEN, CLOSE
}
