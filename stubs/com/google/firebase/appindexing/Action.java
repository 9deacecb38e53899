// Plain stand-in for Firebase App Indexing (firebase-appindexing is not served): it keeps the
// indexed documents and the running user actions in memory.
package com.google.firebase.appindexing;

public class Action {

    private final String type;
    private final String name;
    private final String url;

    public Action(String type, String name, String url) {
        this.type = type;
        this.name = name;
        this.url = url;
    }
}
