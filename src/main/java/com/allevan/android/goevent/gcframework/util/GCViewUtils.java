/*
 * Static helper that sets a drawable as a view's background; it cannot be instantiated.
 */
package com.allevan.android.goevent.gcframework.util;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Small helpers on views.
 */
public class GCViewUtils {

    private GCViewUtils() {

    }

    public static void setBackground(View view, Drawable background) {
        view.setBackground(background);
    }
}
