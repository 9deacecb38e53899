// Plain stand-in for Firebase App Indexing (firebase-appindexing is not served): it keeps the
// indexed documents and the running user actions in memory.
package com.google.firebase.appindexing;

public class Indexable {

    private final String name;
    private final String text;
    private final String url;

    public Indexable(String name, String text, String url) {
        this.name = name;
        this.text = text;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
