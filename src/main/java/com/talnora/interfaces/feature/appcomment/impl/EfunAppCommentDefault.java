package com.talnora.interfaces.feature.appcomment.impl;

import android.app.Activity;

import com.talnora.appcomment.callback.OnAppCommentListener;
import com.talnora.appcomment.entrance.AppCommentEntrance;
import com.talnora.interfaces.common.EfunBaseProduct;
import com.talnora.interfaces.feature.appcomment.IEfunAppComment;
import com.talnora.sdk.callback.OnCommentViewListener;
import com.talnora.sdk.entrance.entity.EfunAppCommentEntity;

/**
 * App comment popup of the non-KR markets: the switch "appcomment" decides whether the popup shows
 * (login count or customized condition), and the server's comment status whether it still may.
 */
public class EfunAppCommentDefault extends EfunBaseProduct implements IEfunAppComment {

    /**
     * Efun.db key that counts the logins checked against the switch's condition.
     */
    private static final String RECORD_KEY = "appcomment_login_count";

    @Override
    public void init(Activity activity) {
        AppCommentEntrance.getInstance().init(activity);
        AppCommentEntrance.getInstance().recordCount(activity, RECORD_KEY);
    }

    @Override
    public void showCommentView(Activity activity, EfunAppCommentEntity entity) {
        final OnCommentViewListener listener = entity.getOnCommentViewListener();
        AppCommentEntrance.getInstance().startAppComment(activity, entity.getServerName(), entity.getRoleName(),
                entity.getRoleId(), RECORD_KEY, entity.getCustomizeds(), new OnAppCommentListener() {
                    @Override
                    public void onClose() {
                        if (listener != null) {
                            listener.onClose();
                        }
                    }
                });
    }
}
