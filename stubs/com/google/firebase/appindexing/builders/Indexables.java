// Plain stand-in for Firebase App Indexing (firebase-appindexing is not served): it keeps the
// indexed documents and the running user actions in memory.
package com.google.firebase.appindexing.builders;

import com.google.firebase.appindexing.Indexable;

public class Indexables {

    public static DigitalDocumentBuilder noteDigitalDocumentBuilder() {
        return new DigitalDocumentBuilder();
    }

    public static class DigitalDocumentBuilder {
        private String name;
        private String text;
        private String url;

        public DigitalDocumentBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public DigitalDocumentBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public DigitalDocumentBuilder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Indexable build() {
            return new Indexable(name, text, url);
        }
    }
}
