// Part of the Twitter wrapper stand-in (see EfTwitterProxy).
package com.ef.twitter;

public interface TweetShareCallback {
    void onShareFailed();

    void onShareSuccess(long tweetId);

    void onUserCanceled();
}
