/*
 * Reports a social binding result as success or failure, each carrying a Bundle.
 */
package com.talnora.sdk.callback;

import android.os.Bundle;

/**
 * 社交账号绑定回调
 */
public interface EfunSocialCallback {

    void onSuccess(Bundle bundle);

    void onFailed(Bundle bundle);
}
