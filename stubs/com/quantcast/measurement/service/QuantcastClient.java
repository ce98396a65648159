package com.quantcast.measurement.service;

import android.app.Activity;

import com.allevan.android.goevent.goframework.metrics.MetricsSink;

/**
 * Stand-in for the Quantcast measurement client (not served by a registry): counts the open
 * activities as the real client does for its sessions and keeps the events in MetricsSink.
 */
public class QuantcastClient {

    private static int activeActivities;

    public static synchronized void activityStart(Activity activity, String apiKey, String userId, String[] labels) {
        if (activeActivities++ == 0) {
            MetricsSink.record("quantcast session " + userId);
        }
    }

    public static synchronized void activityStop() {
        if (activeActivities > 0 && --activeActivities == 0) {
            MetricsSink.record("quantcast session end");
        }
    }

    public static void logEvent(String eventName) {
        MetricsSink.record("quantcast " + eventName);
    }
}
