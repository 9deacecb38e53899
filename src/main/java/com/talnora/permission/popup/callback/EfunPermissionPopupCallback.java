package com.talnora.permission.popup.callback;

public interface EfunPermissionPopupCallback {
    /**
     * The player has read the permission notice.
     */
    void onFinish();
}
