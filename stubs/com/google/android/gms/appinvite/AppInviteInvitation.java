// Plain stand-in for Firebase Invites (shut down and not served): the invitation is an ordinary
// share intent with the message and deep link, and the ids of a sent invitation are read back
// from the result intent.
package com.google.android.gms.appinvite;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppInviteInvitation {

    public static final String EXTRA_INVITATION_IDS = "invitation_ids";

    public static String[] getInvitationIds(int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return new String[0];
        }
        String[] ids = data.getStringArrayExtra(EXTRA_INVITATION_IDS);
        return ids == null ? new String[0] : ids;
    }

    public static class IntentBuilder {
        private final CharSequence title;
        private CharSequence message;
        private Uri customImage;
        private CharSequence callToActionText;
        private Uri deepLink;

        public IntentBuilder(CharSequence title) {
            this.title = title;
        }

        public IntentBuilder setMessage(CharSequence message) {
            this.message = message;
            return this;
        }

        public IntentBuilder setCustomImage(Uri customImage) {
            this.customImage = customImage;
            return this;
        }

        public IntentBuilder setCallToActionText(CharSequence callToActionText) {
            this.callToActionText = callToActionText;
            return this;
        }

        public IntentBuilder setDeepLink(Uri deepLink) {
            this.deepLink = deepLink;
            return this;
        }

        /**
         * Both arguments are ignored in this stub, whereas the real builder records the other
         * platform's client id for the invitation.
         */
        public IntentBuilder setOtherPlatformsTargetApplication(int platform, String clientId) {
            return this;
        }

        public Intent build() {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TITLE, title);
            String text = (message == null ? "" : message.toString()) + (deepLink == null ? "" : " " + deepLink);
            intent.putExtra(Intent.EXTRA_TEXT, text);
            if (customImage != null) {
                intent.putExtra(Intent.EXTRA_STREAM, customImage);
            }
            if (callToActionText != null) {
                intent.putExtra(Intent.EXTRA_SUBJECT, callToActionText);
            }
            return intent;
        }
    }
}
