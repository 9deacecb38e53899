// Plain stand-in for the DMM pay SDK's order check callback (see EfunDmmProxy).
package com.talnora.dmm.callback;

public interface CheckPayCallback {

    enum CheckPayResult {
        consumed, no_orders, consume_failed, query_failed
    }

    void checkResult(CheckPayResult result);
}
