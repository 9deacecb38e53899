/*
 * Implements S2SListener by forwarding each callback to the EfunAdsEntrance instance obtained for
 * the given context. s2sRunEvery also logs a hash of each of the app's signing certificates before
 * it forwards. The other four methods are single forwarding calls with no logic of their own.
 */
package com.talnora.os.sdk.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.talnora.ads.callback.S2SListener;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.os.ads.EfunAdsEntrance;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class S2SAdvert implements S2SListener {

    @Override
    public void onlyOnceForADS(Context mContext, Intent intent, int resultCode) {
        EfunAdsEntrance.getInstance(mContext).efunOnlyOnceForADS(mContext, intent, resultCode);
    }

    @Override
    public void s2sResultRunOnlyOne(Context mContext) {
        EfunAdsEntrance.getInstance(mContext).efunS2SResultRunOnlyOne(mContext);
    }

    @Override
    public void s2sRunEvery(Context mContext, Intent intent, int resultCode) {
        try {
            PackageInfo info = mContext.getPackageManager().getPackageInfo(
                    mContext.getPackageName(),
                    PackageManager.GET_SIGNATURES);
            // GET_SIGNATURES fills info.signatures, and each entry is hashed and logged on its own
            // line.
            for (Signature signature : info.signatures) {
                MessageDigest md;
                // A fresh digest for each signature keeps every logged hash independent of the
                // others.
                md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                // Flag 0 is Base64.DEFAULT, so a 20-byte SHA-1 digest becomes 28 characters plus a
                // trailing newline.
                String something = new String(Base64.encodeToString(md.digest(), 0));
                EfunLogUtil.logI("efunLog", "hashkey=" + something);
            }
        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }

        // This runs whether or not the hash logging above succeeded, because both checked
        // exceptions are caught and only printed.
        EfunAdsEntrance.getInstance(mContext).efunS2SRunEvery(mContext);
    }

    @Override
    public void s2sonDestroy(Context mContext) {
        EfunAdsEntrance.getInstance(mContext).efunS2SonDestroy(mContext);
    }

    @Override
    public void s2sonStopServic(Context mContext, Intent intent) {
        EfunAdsEntrance.getInstance(mContext).efunS22onStopServic(mContext, intent);
    }

}
