package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.content.Intent;

import com.allevan.android.goevent.derivation.FeatureHelper;

/**
 * Links of the form "internal://&lt;feature&gt;" open a feature of the app.
 */
public class GOInternalUrlHelper {

    private static final String SCHEME = "internal://";

    /**
     * Available means FeatureHelper returns an intent for the feature name.
     */
    public static boolean isAvailable(Context context, String url) {
        return getIntent(context, url) != null;
    }

    /**
     * The intent opening the link's feature; null when the app has no screen for it.
     */
    public static Intent getIntent(Context context, String url) {
        return FeatureHelper.getIntentForFeature(context, url.substring(SCHEME.length()));
    }
}
