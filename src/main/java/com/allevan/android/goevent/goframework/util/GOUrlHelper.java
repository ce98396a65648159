package com.allevan.android.goevent.goframework.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.Fragment;

/**
 * Opens links outside the app.
 */
public class GOUrlHelper {

    /**
     * Opens the URL in the app that handles it, started from the fragment when one is given;
     * throws ActivityNotFoundException when no app does.
     */
    public void openUrl(Context context, Fragment fragment, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (fragment != null) {
            // Starting from the fragment keeps the new screen in the fragment's task.
            fragment.startActivity(intent);
        } else {
            // A context that is not an activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
            context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}
