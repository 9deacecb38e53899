// Plain stand-in for Firebase Dynamic Links (firebase-dynamic-links is not served): links are
// built locally as <domain>/?link=<deep link>, and the pending link is the data of the intent that
// opened the app.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {

    private final Uri link;

    public PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
