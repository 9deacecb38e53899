/*
 * Single callback method that receives the invite result as one string.
 */
package com.talnora.google.invite;

/**
 * 收到Firebase邀请链接时的回调
 */
public interface EfunFirebaseInviteCallback {

    void inviteSuccess(String result);
}
