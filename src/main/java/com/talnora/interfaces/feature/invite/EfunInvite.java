/*
 * Invite entry point that builds a product for every feature call from the entity's invitation
 * type, keeps it in mDelegate, and forwards Activity lifecycle callbacks to it. All six feature
 * methods follow one pattern: ask EfunInviteFactory for a product, store it, then call the same
 * method on it. The invitation type of the most recent call therefore decides which product sees
 * later lifecycle events, and the lifecycle methods only read the field.
 */
package com.talnora.interfaces.feature.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.interfaces.common.EfunBaseDelegate;
import com.talnora.sdk.entrance.entity.EfunInvitationEntity;

/**
 * 邀请功能：按邀请类型取得产品类并转发
 */
public class EfunInvite extends EfunBaseDelegate implements IEfunInvite {

    /**
     * The product of the latest feature call. Lifecycle callbacks go to it, and before the first
     * call there is none to tell.
     */
    private IEfunInvite mDelegate;

    @Override
    public void onCreate(Activity activity, Bundle bundle) {
        if (mDelegate != null) {
            mDelegate.onCreate(activity, bundle);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (mDelegate != null) {
            mDelegate.onDestroy(activity);
        }
    }

    /**
     * An activity result reaches only the product of the latest feature call. A product replaced
     * by a later call of another invitation type gets no result.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (mDelegate != null) {
            mDelegate.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    /**
     * The entity must not be null, because the factory reads its invitation type. When the factory
     * throws, mDelegate keeps the product of the previous call.
     */
    @Override
    public void authorizeLogin(Activity activity, EfunInvitationEntity entity) {
        mDelegate = EfunInviteFactory.getInstance().create(activity, entity);
        mDelegate.authorizeLogin(activity, entity);
    }

    @Override
    public void fetchInvitableFriends(Activity activity, EfunInvitationEntity entity) {
        mDelegate = EfunInviteFactory.getInstance().create(activity, entity);
        mDelegate.fetchInvitableFriends(activity, entity);
    }

    @Override
    public void fetchPlayingFriends(Activity activity, EfunInvitationEntity entity) {
        mDelegate = EfunInviteFactory.getInstance().create(activity, entity);
        mDelegate.fetchPlayingFriends(activity, entity);
    }

    @Override
    public void invite(Activity activity, EfunInvitationEntity entity) {
        mDelegate = EfunInviteFactory.getInstance().create(activity, entity);
        mDelegate.invite(activity, entity);
    }

    @Override
    public void inviteFriends(Activity activity, EfunInvitationEntity entity) {
        mDelegate = EfunInviteFactory.getInstance().create(activity, entity);
        mDelegate.inviteFriends(activity, entity);
    }

    /**
     * A new product is made even when the invitation type matches the previous call, so state held
     * by the old product is not carried over.
     */
    @Override
    public void inviteTargetFriends(Activity activity, EfunInvitationEntity entity) {
        mDelegate = EfunInviteFactory.getInstance().create(activity, entity);
        mDelegate.inviteTargetFriends(activity, entity);
    }
}
