/*
 * Measures a span of code with Firebase Performance traces. startPerformance creates a named
 * trace, starts it and returns it; the caller counts outcomes on it by result type, then hands it
 * to stopPerformance. Both later calls ignore a null trace, so a missing trace is skipped rather
 * than failing.
 */
package com.talnora.google.performance;

import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

/**
 * 代码性能统计：开始、记录结果类型、结束一个trace
 */
public class EfunPERFByCodeClz {

    private static final EfunPERFByCodeClz instance = new EfunPERFByCodeClz();

    public static EfunPERFByCodeClz getInstance() {
        return instance;
    }

    public Trace startPerformance(String traceName) {
        Trace trace = FirebasePerformance.getInstance().newTrace(traceName);
        trace.start();
        return trace;
    }

    /**
     * Counts one result of the given type on the trace.
     */
    public void subResultType(Trace trace, String resultType) {
        if (trace != null) {
            trace.incrementMetric(resultType, 1);
        }
    }

    public void stopPerformance(Trace trace) {
        if (trace != null) {
            trace.stop();
        }
    }
}
