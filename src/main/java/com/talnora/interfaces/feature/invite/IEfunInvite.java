/*
 * Contract of an invite product: Activity lifecycle hooks, init, and six social calls that each
 * take an EfunInvitationEntity. EfunInvite picks the implementation by the entity's invitation
 * type and forwards lifecycle calls to the product of its latest feature call.
 */
package com.talnora.interfaces.feature.invite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talnora.sdk.entrance.entity.EfunInvitationEntity;

/**
 * 邀请功能接口
 */
public interface IEfunInvite {

    void init(Activity activity);

    void onCreate(Activity activity, Bundle bundle);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void authorizeLogin(Activity activity, EfunInvitationEntity entity);

    void fetchInvitableFriends(Activity activity, EfunInvitationEntity entity);

    void fetchPlayingFriends(Activity activity, EfunInvitationEntity entity);

    void invite(Activity activity, EfunInvitationEntity entity);

    void inviteFriends(Activity activity, EfunInvitationEntity entity);

    void inviteTargetFriends(Activity activity, EfunInvitationEntity entity);
}
