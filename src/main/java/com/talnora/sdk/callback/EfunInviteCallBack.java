/*
 * One callback that delivers the whole invitation outcome in a Bundle.
 */
package com.talnora.sdk.callback;

import android.os.Bundle;

/**
 * 邀请结果回调，Bundle的TYPE_STATE为STATE_SUCCESS或STATE_FAILED
 */
public interface EfunInviteCallBack {

    void onResult(Bundle bundle);
}
