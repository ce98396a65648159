package com.allevan.android.goevent.goframework.metrics.provider;

import com.allevan.android.goevent.goframework.metrics.GOMetrics;

/**
 * An analytics service that GOAnalyticsManager sends its records to.
 */
public interface MetricsProvider {

    enum MetricProviders {
        SEGMENT
    }

    /**
     * Called once per record. The properties hold only non-null values.
     */
    void sendMetrics(GOMetrics metrics);

    /**
     * Forgets the user the service knows.
     */
    void reset();
}
