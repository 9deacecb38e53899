/*
 * Shares a local image to Instagram by sending an ACTION_SEND intent aimed at the Instagram
 * package with request code 3685. The entity's callback is stored during share and reported as
 * success when onActivityResult sees that request code. Text and link fields of the entity are not
 * used.
 */
package com.talnora.interfaces.feature.share.impl;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.talnora.core.tools.ApkUtil;
import com.talnora.core.tools.EfunLogUtil;
import com.talnora.core.tools.EfunResourceUtil;
import com.talnora.core.tools.EfunToast;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.share.IEfunShare;
import com.talnora.interfaces.util.EfunConfigUtil;
import com.talnora.sdk.callback.EfunShareCallback;
import com.talnora.sdk.entrance.constant.EfunShareType;
import com.talnora.sdk.entrance.entity.EfunShareEntity;

/**
 * Instagram分享
 */

public class EfunShareInstagram extends EfunBaseProduct implements IEfunShare {
    /**
     * Holds the callback from the latest share call and is replaced on every share.
     */
    private EfunShareCallback efunShareCallback = null;

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // Any result for 3685 counts as success, whatever resultCode or data hold.
        if (requestCode == 3685) {
            if (efunShareCallback != null) {
                efunShareCallback.onShareSuccess(null);
            }
        }
    }

    @Override
    public void share(Activity activity, EfunShareEntity entity) {
        efunShareCallback = entity.getEfunShareCallback();
        //分享的本地图片链接
        String shareLocalImageUrl = entity.getShareLocalPictureUrl();
        //判断是否安装INS
        if (ApkUtil.isInstallApp(activity, "com.instagram.android")) {

            // Only an image can be shared here. With an empty path the share is skipped after a
            // log entry, and the callback is never called.
            if (!TextUtils.isEmpty(shareLocalImageUrl)) {
                
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setPackage("com.instagram.android");
                intent.setType("image/*");

                // The path is turned into a content URI by EfunConfigUtil before it is attached as
                // the stream extra.
                Uri file = EfunConfigUtil.getContentUri(activity, shareLocalImageUrl);
                intent.putExtra(android.content.Intent.EXTRA_STREAM, file);

                //直接打开INS图片发布界面
                activity.startActivityForResult(intent, 3685);

            } else {
                //没有本地图片路径
                EfunLogUtil.logE("Instagram分享,没有本地图片路径");
            }

        } else {
            // If the resource string is missing or empty, a fixed English message is shown
            // instead. The callback is not called in this case either.
            String fetchTip = EfunResourceUtil.findStringByName(activity, "efun_toast_msg_app_not_install");
            EfunToast.showS(activity, TextUtils.isEmpty(fetchTip) ? "The APP is not installed" : fetchTip);
            EfunLogUtil.logE("Instagram分享,没有安装 Instagram app");
        }

    }

    @Override
    public boolean shouldShareWithType(Activity activity, EfunShareType efunShareType) {

        // Availability depends only on the Instagram app being installed, whatever the share type.
        return ApkUtil.isInstallApp(activity, "com.instagram.android");
    }

}
