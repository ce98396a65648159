/*
 * Sends each analytics record to every provider in the map and resets one provider by key. from
 * keeps a single instance and replaces it when called with a different application context.
 */
package com.allevan.android.goevent.goframework.manager

import android.content.Context
import com.allevan.android.goevent.goframework.metrics.GOMetrics
import com.allevan.android.goevent.goframework.metrics.MetricsSink
import com.allevan.android.goevent.goframework.metrics.provider.MetricsProvider

/**
 * Sends analytics records to every provider (the Segment service is not rebuilt: MetricsSink
 * stands in for it).
 */
class GOAnalyticsManager private constructor(val context: Context) {

    private val providers = mapOf<MetricsProvider.MetricProviders, MetricsProvider>(
            MetricsProvider.MetricProviders.SEGMENT to MetricsSink())

    /**
     * Every value in the map gets the same record, in map order.
     */
    fun sendMetrics(metrics: GOMetrics) {
        providers.values.forEach { it.sendMetrics(metrics) }
    }

    fun resetProvider(provider: MetricsProvider.MetricProviders) {
        // A key with no provider in the map is ignored.
        providers[provider]?.reset()
    }

    companion object {
        private var instance: GOAnalyticsManager? = null

        @Synchronized
        fun from(context: Context): GOAnalyticsManager {
            val current = instance
            if (current != null && current.context === context.applicationContext) {
                return current
            }
            return GOAnalyticsManager(context.applicationContext).also { instance = it }
        }
    }
}
