// Plain stand-in for Firebase Performance Monitoring (firebase-perf is not served): it hands out
// traces that only measure locally.
package com.google.firebase.perf;

import com.google.firebase.perf.metrics.Trace;

public class FirebasePerformance {

    private static final FirebasePerformance instance = new FirebasePerformance();

    public static FirebasePerformance getInstance() {
        return instance;
    }

    public Trace newTrace(String name) {
        return new Trace(name);
    }
}
