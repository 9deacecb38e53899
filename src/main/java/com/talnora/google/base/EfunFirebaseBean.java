/*
 * Base of the push entities, holding one callback; setCallback is protected, so the subclasses'
 * builders set it.
 */
package com.talnora.google.base;

/**
 * Firebase推送各模块实体的基类，携带请求回调
 */
public class EfunFirebaseBean {

    private EfunFirebaseCallback callback;

    public EfunFirebaseCallback getCallback() {
        return callback;
    }

    protected void setCallback(EfunFirebaseCallback callback) {
        this.callback = callback;
    }
}
