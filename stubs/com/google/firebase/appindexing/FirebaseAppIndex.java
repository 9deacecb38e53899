// Plain stand-in for Firebase App Indexing (firebase-appindexing is not served): it keeps the
// indexed documents and the running user actions in memory.
package com.google.firebase.appindexing;

import java.util.LinkedHashMap;
import java.util.Map;

public class FirebaseAppIndex {

    private static final FirebaseAppIndex instance = new FirebaseAppIndex();

    private final Map<String, Indexable> index = new LinkedHashMap<>();

    public static FirebaseAppIndex getInstance() {
        return instance;
    }

    public synchronized void update(Indexable... indexables) {
        for (Indexable indexable : indexables) {
            index.put(indexable.getUrl(), indexable);
        }
    }

    public synchronized void remove(String... urls) {
        for (String url : urls) {
            index.remove(url);
        }
    }

    public synchronized void removeAll() {
        index.clear();
    }
}
