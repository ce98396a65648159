package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.widget.Toast;

/**
 * Toasts. The style name ("ERROR_DEFAULT", ...) has no effect since text toasts are drawn by the
 * system (API 30 and up).
 */
public class GCToastUtils {

    private GCToastUtils() {
    }

    /**
     * style is never read. This must run on a thread with a Looper.
     */
    public static void showShortToast(Context context, String text, String style) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }
}
