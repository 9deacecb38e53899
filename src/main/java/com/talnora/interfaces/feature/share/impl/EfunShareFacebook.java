/*
 * Shares to Facebook through EfunFacebookProxy, sending either local pictures or a link with
 * caption, description and picture URL, as chosen by entity.isLocalPicture(). A proxy is made on
 * each share and kept in a field so that onActivityResult can pass results to it. The proxy's
 * outcome is turned into a bundle for the entity's EfunShareCallback.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.efun.EfunFacebookProxy;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Facebook分享：链接(地址、标题、描述、图片)或本地图片
 */
public class EfunShareFacebook extends EfunBaseProduct implements IEfunShare {

    /**
     * Null until the first share. Each share replaces it, so results go to the newest proxy.
     */
    private EfunFacebookProxy facebookProxy;

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // The base product handles the result first, then the proxy handles it if one exists.
        super.onActivityResult(activity, requestCode, resultCode, data);
        if (facebookProxy != null) {
            facebookProxy.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * The post id, when Facebook gives one, goes to the success bundle under "postId"; a failure
     * carries its message under "message", and a cancel is a failure too.
     */
    @Override
    public void share(Activity activity, EfunShareEntity entity) {
        final EfunShareCallback callback = entity.getEfunShareCallback();
        facebookProxy = new EfunFacebookProxy(activity);
        EfunFacebookProxy.EfunFbShareCallBack shareCallBack = new EfunFacebookProxy.EfunFbShareCallBack() {
            @Override
            public void onSuccess(String postId) {
                Bundle data = new Bundle();
                data.putString("postId", postId);
                // A missing callback is allowed: a failure is then only logged, and a success is
                // dropped.
                if (callback != null) {
                    callback.onShareSuccess(data);
                }
            }

            @Override
            public void onCancel() {
                // A cancel is reported as an error with the message "cancel", so it is logged and
                // reaches onShareFail.
                onError("cancel");
            }

            @Override
            public void onError(String message) {
                EfunLogUtil.logE("Facebook share failed:" + message);
                Bundle data = new Bundle();
                data.putString("message", message);
                if (callback != null) {
                    callback.onShareFail(data);
                }
            }
        };
        if (entity.isLocalPicture()) {
            facebookProxy.sharePhotos(activity, entity.getShareLocalPictures(), shareCallBack);
        } else {
            facebookProxy.shareLink(activity, entity.getShareLinkUrl(), entity.getShareCaption(),
                    entity.getShareDescription(), entity.getSharePictureUrl(), shareCallBack);
        }
    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType shareType) {
        // Returns true only for EFUN_SHARE_FACEBOOK, and the activity is not used.
        return shareType == EfunShareType.EFUN_SHARE_FACEBOOK;
    }
}
