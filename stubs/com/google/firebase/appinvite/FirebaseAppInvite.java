// Plain stand-in for Firebase Invites (shut down and not served): the invitation is an ordinary
// share intent with the message and deep link, and the ids of a sent invitation are read back
// from the result intent.
package com.google.firebase.appinvite;

import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

public class FirebaseAppInvite {

    private final String invitationId;

    private FirebaseAppInvite(String invitationId) {
        this.invitationId = invitationId;
    }

    /** An invitation link carries its id in the "invitation_id" parameter; other links give null. */
    public static FirebaseAppInvite getInvitation(PendingDynamicLinkData data) {
        if (data == null || data.getLink() == null || data.getLink().getQueryParameter("invitation_id") == null) {
            return null;
        }
        return new FirebaseAppInvite(data.getLink().getQueryParameter("invitation_id"));
    }

    public String getInvitationId() {
        return invitationId;
    }
}
