package com.allevan.android.goevent.gcframework.util;

import android.content.Context;
import android.content.res.Resources;

/**
 * Sizes of the system decor that the window draws over.
 */
public class GCDecorViewHack {

    private GCDecorViewHack() {

    }

    /**
     * The height in pixels of the status bar from the system dimension, 0 if there is none.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // getIdentifier returns 0 when the framework has no such dimension, which is why 0 is the
        // fallback.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }
}
