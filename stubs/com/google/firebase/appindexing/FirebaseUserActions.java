// Plain stand-in for Firebase App Indexing (firebase-appindexing is not served): it keeps the
// indexed documents and the running user actions in memory.
package com.google.firebase.appindexing;

import java.util.HashSet;
import java.util.Set;

public class FirebaseUserActions {

    private static final FirebaseUserActions instance = new FirebaseUserActions();

    private final Set<Action> running = new HashSet<>();

    public static FirebaseUserActions getInstance() {
        return instance;
    }

    public synchronized void start(Action action) {
        running.add(action);
    }

    public synchronized void end(Action action) {
        running.remove(action);
    }
}
