package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.goframework.manager.GOTextManager;
import com.allevan.android.goevent.goframework.web.WebUrlFragment;

/**
 * Intents and in-app screens for URLs.
 */
public class GOIntentHelper {

    /**
     * The in-app web screen for a URL; with isTextId, url is the id of the text holding the URL.
     */
    public static FeatureHelper.FragmentIntent getUrlFragmentIntent(Context context, String url, boolean isTextId) {
        Bundle args = new Bundle();
        // With isTextId, url must hold a decimal int, or Integer.parseInt throws
        // NumberFormatException.
        args.putString(WebUrlFragment.EXTRA_URL, isTextId ? GOTextManager.from(context).getString(Integer.parseInt(url)) : url);
        return new FeatureHelper.FragmentIntent(WebUrlFragment.class, args);
    }

    /**
     * Opens the URL in the app that handles it.
     */
    public static Intent getUrlIntent(Context context, String url) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(url));
    }
}
