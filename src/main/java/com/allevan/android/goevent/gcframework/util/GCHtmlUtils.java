package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.allevan.android.goevent.goframework.manager.GOColorManager;

import java.util.Locale;

/**
 * HTML texts made into pages for a web view.
 */
public class GCHtmlUtils {

    public interface WebContentListener {
        void onWebContentPrepared(String html);
    }

    private GCHtmlUtils() {
    }

    /**
     * Wraps the HTML in a UTF-8 page written in the "text" design colour on a transparent
     * background and hands it to the listener on the main thread, after the current work.
     */
    public static void startPreparingWebContent(Context context, String html, WebContentListener listener) {
        int color = GOColorManager.from(context).getColor("text");
        final String page = String.format(Locale.US,
                "<html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                        + "<style>body{color:#%06X;background-color:transparent;}</style></head><body>%s</body></html>",
                color & 0xFFFFFF, html);
        // The html goes into the body as given. Posting delays the callback even when this method
        // runs on the main thread.
        new Handler(Looper.getMainLooper()).post(() -> listener.onWebContentPrepared(page));
    }
}
