package com.allevan.android.goevent.derivation;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.util.GOIntentHelper;
import com.allevan.android.goevent.modules.base.discover.DiscoverFragment;
import com.allevan.android.goevent.modules.base.whatson.WhatsOnFragment;
import com.allevan.android.goevent.modules.qrscanner.QRCodeFragment;
import com.allevan.android.goevent.modules.recommender.MusicRecommenderWelcomeFragment;

/**
 * The screens of the features. A feature reads "name/param/…", e.g. "url/100002" for the web page
 * whose URL is text 100002.
 */
public class FeatureHelper {

    /**
     * A screen to show: its fragment class and arguments.
     */
    public static class FragmentIntent {
        public Class<? extends GOFragment> clzz;
        /**
         * This is null for screens that take no arguments.
         */
        public Bundle args;

        public FragmentIntent(Class<? extends GOFragment> clzz, Bundle args) {
            this.clzz = clzz;
            this.args = args;
        }

        public Class<? extends GOFragment> getFragmentClass() {
            return clzz;
        }
    }

    /**
     * The screen of a feature shown in the home activity; null for a feature this app has no
     * screen for, or no feature.
     */
    public static FragmentIntent getFragmentIntentForFeature(Context context, String feature) {
        if (feature == null) {
            return null;
        }
        // A feature splits into its name and parameters, e.g. "url/100002" gives ["url",
        // "100002"].
        String[] parts = feature.split("/");
        // Only the name chooses the screen. Unknown names give null.
        switch (parts[0]) {
            case "discover":
                return new FragmentIntent(DiscoverFragment.class, null);
            case "venues":
                // The venues feature reuses DiscoverFragment with EXTRA_VENUES set to true.
                Bundle venues = new Bundle();
                venues.putBoolean(DiscoverFragment.EXTRA_VENUES, true);
                return new FragmentIntent(DiscoverFragment.class, venues);
            case "musicrecommender":
                return new FragmentIntent(MusicRecommenderWelcomeFragment.class, null);
            case "whatson":
                return new FragmentIntent(WhatsOnFragment.class, null);
            case "qrcode":
                return new FragmentIntent(QRCodeFragment.class, null);
            case "url":
                // A "url" feature must carry its parameter, because parts[1] is read unchecked.
                return GOIntentHelper.getUrlFragmentIntent(context, parts[1], true);
            default:
                return null;
        }
    }

    /**
     * The activity showing a feature on its own (a screen in a GCOneFragmentActivity); null when
     * the app has none. An activity that must answer carries its request code in the
     * "com.allevan.android.goevent.extra.REQUEST_CODE" extra.
     */
    public static Intent getIntentForFeature(Context context, String feature) {
        // When there is no screen there is no activity either, so both methods return null for the
        // same features.
        FragmentIntent intent = getFragmentIntentForFeature(context, feature);
        if (intent == null) {
            return null;
        }
        // The args extra may be null for features without arguments.
        return new Intent(context, GCOneFragmentActivity.class)
                .putExtra(GCOneFragmentActivity.EXTRA_CLASS, intent.clzz)
                .putExtra(GCOneFragmentActivity.EXTRA_ARGS, intent.args);
    }
}
