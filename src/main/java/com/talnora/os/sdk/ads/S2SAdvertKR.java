/*
 * Implements S2SListener by routing each callback to the EfunKrAdsUtils singleton, which is
 * fetched without a context, unlike the context-based entrance used elsewhere. s2sRunEvery does
 * three things in order: it logs a Base64 hash of each signing certificate, starts dynamic URL
 * initialization from values in EfunResConfiguration, and then forwards to EfunKrAdsUtils. The URL
 * callback only reports a missing result.
 */
package com.talnora.os.sdk.ads;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.util.Base64;

import com.talnora.ads.callback.S2SListener;
import com.talnora.core.res.EfunResConfiguration;
import com.talnora.core.task.EfunCommandCallBack;
import com.talnora.core.task.command.abstracts.EfunCommand;
import com.talnora.core.task.command.impl.EfunDynamicUrlCmd;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.url.EfunDynamicUrl;
import com.talnora.kr.adsutil.EfunKrAdsUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class S2SAdvertKR implements S2SListener {

	@Override
	public void onlyOnceForADS(Context mContext, Intent intent, int resultCode) {
		EfunKrAdsUtils.getInstance().onlyOnceForADS(mContext, intent, resultCode);
	}

	@Override
	public void s2sResultRunOnlyOne(Context mContext) {
		EfunKrAdsUtils.getInstance().s2sResultRunOnlyOne(mContext);

	}

	@Override
	public void s2sRunEvery(Context mContext, Intent intent, int resultCode) {
		try {
			PackageInfo info = mContext.getPackageManager().getPackageInfo(
					mContext.getPackageName(),
					PackageManager.GET_SIGNATURES);
			// Each certificate returned by GET_SIGNATURES is hashed with its own digest instance
			// and logged separately.
			for (Signature signature : info.signatures) {
				MessageDigest md;
				md = MessageDigest.getInstance("SHA");
				md.update(signature.toByteArray());
				// Flag 0 is Base64.DEFAULT, so the 20-byte SHA-1 digest is logged as 28 characters
				// plus a newline.
				String something = new String(Base64.encodeToString(md.digest(), 0));
				EfunLogUtil.logI("efunLog", "hashkey=" + something);
			}
		} catch (PackageManager.NameNotFoundException e1) {
			// Lookup and algorithm failures are only printed, so URL setup and forwarding below
			// still run.
			e1.printStackTrace();
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}

		 // The game code and both URLs are read from the resource configuration for this context;
		 // the outcome is reported only through the callback.
		 EfunDynamicUrl.initDynamicUrl(mContext, EfunResConfiguration.getGameCode(mContext),
				 EfunResConfiguration.getDynamicPreferredUrl(mContext),
				 EfunResConfiguration.getDynamicSpareUrl(mContext), new EfunCommandCallBack() {
					 @Override
					 public void cmdCallBack(EfunCommand command) {
						 // The cast assumes the command handed back is an EfunDynamicUrlCmd. A
						 // null result is only logged as a warning and is not retried.
						 if (((EfunDynamicUrlCmd) command).getResult() == null) {
							 EfunLogUtil.logW("urlbean is null in response");
						 }
					 }
				 });

		EfunKrAdsUtils.getInstance().s2sRunEvery(mContext, intent, resultCode);

	}

	@Override
	public void s2sonDestroy(Context mContext) {
		EfunKrAdsUtils.getInstance().s2sOnDestroy(mContext);
	}

	@Override
	public void s2sonStopServic(Context mContext, Intent intent) {
		EfunKrAdsUtils.getInstance().s2sOnStopServic(mContext, intent);
	}

}
