package com.allevan.android.goevent.goframework.metrics;

import com.allevan.android.goevent.goframework.metrics.provider.MetricsProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the analytics services (page views and events, Segment, Quantcast), which are not
 * rebuilt: it keeps every record sent, in order, for whoever reads them.
 */
public class MetricsSink implements MetricsProvider {

    private static final List<String> RECORDS = Collections.synchronizedList(new ArrayList<>());

    public static void record(String line) {
        RECORDS.add(line);
    }

    public static List<String> records() {
        return RECORDS;
    }

    @Override
    public void sendMetrics(GOMetrics metrics) {
        record("metrics " + metrics);
    }

    @Override
    public void reset() {
        record("reset");
    }
}
