package com.allevan.android.goevent.goframework.manager;

import android.content.Context;

import com.allevan.android.goevent.goframework.metrics.MetricsSink;
import com.quantcast.measurement.service.QuantcastClient;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Page views and events for the analytics service (here the MetricsSink stand-in).
 */
public class GOMetricsManager {

    private static GOMetricsManager instance;

    private final Context context;

    private GOMetricsManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GOMetricsManager from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOMetricsManager(context);
        }
        return instance;
    }

    /**
     * A URL as a single view path segment: its scheme dropped and the rest URL-encoded.
     */
    public static String encodeUrlTheMetricsWay(String url) {
        try {
            return URLEncoder.encode(url.replaceFirst("^[a-zA-Z]+://", ""), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Every Java platform supports UTF-8, so this branch is not reached.
            return url;
        }
    }

    public void sendView(String viewName) {
        MetricsSink.record("view " + viewName);
    }

    public void sendEvent(String category, String action, String label, Long value) {
        // A null label or value appears as "null" in the record.
        MetricsSink.record("event " + category + "/" + action + "/" + label + "/" + value);
    }

    public void sendQuantcastEvent(String category, String action, String label, Long value) {
        // A null label is left out: "cat.act" instead of "cat.act.label".
        QuantcastClient.logEvent(category + "." + action + (label == null ? "" : "." + label));
    }

    /**
     * A crash on this thread is sent as an event before the previous handler runs.
     */
    public void setDefaultUncaughtExceptionHandlerToCurrentThread() {
        // The default handler is read once, here, so a later change to the default is not seen.
        // Only the current thread gets this handler.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> {
            // The event is sent before the previous handler runs, since that handler usually ends
            // the process.
            sendEvent("exception", e.getClass().getName(), e.getMessage(), null);
            if (previous != null) {
                previous.uncaughtException(thread, e);
            }
        });
    }
}
