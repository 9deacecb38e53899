// Stand-in for the maker's Twitter wrapper (Twitter sign-in and sharing), which can't be had here.
// There is no Twitter app or service on these machines, so a share always answers failed.
package com.ef.twitter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class EfTwitterProxy {
    public void twitterShare(Activity activity, String text, Uri image, String url, TweetShareCallback callback) {
        callback.onShareFailed();
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
