/*
 * Checked exception that keeps only a message and no cause.
 */
package com.zenvovo.platform.android.game.proxy;

public class ZenvovoException extends Exception {
    private static final long serialVersionUID = 1L;

    public ZenvovoException(String message) {
        super(message);
    }
}
