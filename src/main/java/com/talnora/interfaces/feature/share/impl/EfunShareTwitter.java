/*
 * Shares text, a link and an optional image to Twitter through EfTwitterProxy, and converts the
 * proxy's three outcomes into the entity's success or fail callback. share creates the proxy, and
 * onActivityResult forwards results to it. Before the first share there is no proxy, so results
 * are dropped.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.ef.twitter.EfTwitterProxy;
import com.ef.twitter.TweetShareCallback;
import com.talnora.core.tools.ApkUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

import java.io.File;

/**
 * Twitter分享
 */

public class EfunShareTwitter extends EfunBaseProduct implements IEfunShare {

    /**
     * Replaced on every share, so activity results only reach the proxy from the latest share.
     */
    private EfTwitterProxy mTwitterProxy;

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // This override does not call super, unlike the other share classes, so only the proxy
        // sees the result.
        if (mTwitterProxy != null) {
            mTwitterProxy.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void share(Activity activity, EfunShareEntity entity) {

        mTwitterProxy = new EfTwitterProxy();
        String uri = null;
        // An image path is used only when it is non-empty, and otherwise the URI stays null.
        if (!TextUtils.isEmpty(entity.getShareLocalPictureUrl())) {
            uri = entity.getShareLocalPictureUrl();
            try {
                File f = new File(entity.getShareLocalPictureUrl());
                if (f.exists()) {
                    uri = Uri.fromFile(f).toString();
                }
            } catch (Exception e) {
                uri = entity.getShareLocalPictureUrl();
            }
        }

        // The tweetId passed to success is dropped, and the user callback always receives null.
        mTwitterProxy.twitterShare(activity, entity.getShareDescription(), uri == null ? null : Uri.parse(uri),
                entity.getShareLinkUrl(), new TweetShareCallback() {
                    @Override
                    public void onShareFailed() {
                        if (entity.getEfunShareCallback() != null) {
                            entity.getEfunShareCallback().onShareFail(null);
                        }
                    }

                    @Override
                    public void onShareSuccess(long tweetId) {
                        if (entity.getEfunShareCallback() != null) {
                            entity.getEfunShareCallback().onShareSuccess(null);
                        }
                    }

                    // A user cancel is reported the same way as a failure, through onShareFail.
                    @Override
                    public void onUserCanceled() {
                        if (entity.getEfunShareCallback() != null) {
                            entity.getEfunShareCallback().onShareFail(null);
                        }
                    }
                });
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType efunShareType) {

        // Availability depends only on the Twitter app being installed, and the share type is
        // ignored.
        return ApkUtil.isInstallApp(activity, "com.twitter.android");
    }
}
