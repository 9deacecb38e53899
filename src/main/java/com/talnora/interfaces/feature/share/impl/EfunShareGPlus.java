/*
 * Shares text, a link or a local image to Google+ by building a PlusShare intent in share and
 * starting it with request code 3680. The callback taken from the entity is kept in a field, so
 * onActivityResult can report the result later; share must run first, or no callback is called.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.plus.PlusShare;

/**
 * GooglePlus分享
 */

public class EfunShareGPlus extends EfunBaseProduct implements IEfunShare {
    /**
     * Overwritten by every call to share, so only the most recent share's callback is notified.
     */
    private EfunShareCallback efunShareCallback = null;

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Any result that comes back for request code 3680 is reported as success, whatever
        // resultCode or data hold.
        if (requestCode == 3680) {
            if (efunShareCallback != null) {
                efunShareCallback.onShareSuccess(null);
            }
        }
    }

    @Override
    public void share(Activity activity, EfunShareEntity entity) {
        efunShareCallback = entity.getEfunShareCallback();
        //判断google play 服务是否可用，
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int result = apiAvailability.isGooglePlayServicesAvailable(activity);
        // When Play services are missing, the method returns after a toast, and the stored
        // callback is not called.
        if (result != ConnectionResult.SUCCESS) {
            // A localized string resource is used if the app defines one, and the built-in text is
            // the fallback.
            if (!TextUtils.isEmpty(EfunResourceUtil.findStringByName(activity, "efun_toast_msg_google_service_error"))) {
                EfunToast.showS(activity, EfunResourceUtil.findStringByName(activity, "efun_toast_msg_google_service_error"));
            } else {
                EfunToast.showS(activity, "Google Play 服務缺失");
            }
            return;
        }
        //分享的文字
        String shareDescription = entity.getShareDescription();
        //分享的本地图片链接
        String shareLocalImageUrl = entity.getShareLocalPictureUrl();
        //分享的跳转链接
        String shareLink = entity.getShareLinkUrl();

        PlusShare.Builder builderGPlus = new PlusShare.Builder(activity);

        // The image branch needs both a non-empty path and the Google+ app installed. Otherwise
        // any image is ignored and only text or a link is shared.
        if (!TextUtils.isEmpty(shareLocalImageUrl) && ApkUtil.isInstallApp(activity, "com.google.android.apps.plus")) {//存在本地图片,(有客户端)
            Uri file = EfunConfigUtil.getContentUri(activity, shareLocalImageUrl);

            builderGPlus.addStream(file)
                    .setType("image/*");
            // When there is a link, it is appended to the text after a space. For example,
            // description "Win" and link L give the text "Win L".
            if (!TextUtils.isEmpty(shareLink)) {
                //图播加链接，链接拼在文字后面
                builderGPlus.setText(shareDescription + " " + shareLink);
            } else {
                //图播不加链接
                builderGPlus.setText(shareDescription);
            }

        } else {//无本地图片或没有客户端
            // Without an image, the link goes in as the content URL and is not added to the text.
            if (!TextUtils.isEmpty(shareLink)) {
                //分享链接
                builderGPlus.setContentUrl(Uri.parse(shareLink))
                        .setText(shareDescription)
                        .setType("text/plain");

            } else {
                //直接转发文字
                builderGPlus.setText(shareDescription)
                        .setType("text/plain");
            }

        }
        // This request code must match the value checked in onActivityResult, or success is never
        // reported.
        activity.startActivityForResult(builderGPlus.getIntent(), 3680);

    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType efunShareType) {
        // Only Play services availability decides the answer, and the share type is not consulted.
        GoogleApiAvailability api = GoogleApiAvailability.getInstance();
        int result = api.isGooglePlayServicesAvailable(activity);
        if (result == ConnectionResult.SUCCESS) {
            return true;
        } else {
            return false;
        }
    }
}
