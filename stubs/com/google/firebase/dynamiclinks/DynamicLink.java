// Plain stand-in for Firebase Dynamic Links (firebase-dynamic-links is not served): links are
// built locally as <domain>/?link=<deep link>, and the pending link is the data of the intent that
// opened the app.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class DynamicLink {

    private final Uri uri;

    DynamicLink(Uri uri) {
        this.uri = uri;
    }

    public Uri getUri() {
        return uri;
    }

    public static class Builder {
        private Uri link;
        private String domainUriPrefix;

        public Builder setLink(Uri link) {
            this.link = link;
            return this;
        }

        public Builder setDomainUriPrefix(String domainUriPrefix) {
            this.domainUriPrefix = domainUriPrefix;
            return this;
        }

        /**
         * This stub drops the Android and iOS parameters, so the built link carries only the
         * "link" query parameter, whereas the real builder also adds the app package and bundle id
         * to it.
         */
        public Builder setAndroidParameters(AndroidParameters parameters) {
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            return this;
        }

        public DynamicLink buildDynamicLink() {
            String prefix = domainUriPrefix == null ? "" : domainUriPrefix;
            return new DynamicLink(Uri.parse(prefix).buildUpon().appendQueryParameter("link", String.valueOf(link)).build());
        }
    }

    public static class AndroidParameters {
        public static class Builder {
            public AndroidParameters build() {
                return new AndroidParameters();
            }
        }
    }

    public static class IosParameters {
        public static class Builder {
            public Builder(String bundleId) {
            }

            public IosParameters build() {
                return new IosParameters();
            }
        }
    }
}
