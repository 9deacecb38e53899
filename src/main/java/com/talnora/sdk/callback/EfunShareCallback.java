/*
 * Reports a share as success or failure, each with a Bundle of details.
 */
package com.talnora.sdk.callback;

import android.os.Bundle;

/**
 * 分享结果回调
 */
public interface EfunShareCallback {

    void onShareSuccess(Bundle data);

    void onShareFail(Bundle data);
}
