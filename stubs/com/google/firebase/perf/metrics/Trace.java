// Plain stand-in for a Firebase Performance trace (firebase-perf is not served): it keeps its
// start and stop times and its counters in memory and logs them when it stops.
package com.google.firebase.perf.metrics;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Trace {

    private final String name;
    private final Map<String, Long> metrics = new HashMap<>();
    private long startTime;

    public Trace(String name) {
        this.name = name;
    }

    public void start() {
        startTime = System.currentTimeMillis();
    }

    public void stop() {
        Log.i("FirebasePerformance", name + " " + (System.currentTimeMillis() - startTime) + "ms " + metrics);
    }

    public synchronized void incrementMetric(String metricName, long incrementBy) {
        Long value = metrics.get(metricName);
        metrics.put(metricName, (value == null ? 0 : value) + incrementBy);
    }
}
