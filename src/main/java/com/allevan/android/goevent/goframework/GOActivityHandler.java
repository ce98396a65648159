package com.allevan.android.goevent.goframework;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOConfigManager;
import com.allevan.android.goevent.goframework.manager.GOImageManager;
import com.allevan.android.goevent.goframework.manager.GOMetricsManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;

/**
 * The shared behaviour of the app's activities, told of each of their lifecycle steps: the
 * managers by service name, the home button, the page view of a GOBaseActivity.
 */
public class GOActivityHandler {

    private final Activity activity;

    public GOActivityHandler(Activity activity) {
        this.activity = activity;
    }

    /**
     * The manager registered under the key, or null.
     */
    public Object getGoeventService(String key) {
        switch (key) {
            case "text":
                return GOTextManager.from(activity);
            case "config":
                return GOConfigManager.from(activity);
            case "color":
                return GOColorManager.from(activity);
            case "image":
                return GOImageManager.from(activity);
            case "metrics":
                return GOMetricsManager.from(activity);
            default:
                return null;
        }
    }

    public void onCreate(Bundle savedInstanceState) {
    }

    public void onContentChanged() {
    }

    public void onStart() {
    }

    public void onResume() {
        if (activity instanceof GOBaseActivity) {
            String viewName = ((GOBaseActivity) activity).getMetricsViewName();
            if (viewName != null && !GOFragment.NO_ANALYTICS.equals(viewName)) {
                GOMetricsManager.from(activity).sendView(viewName);
            }
        }
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    /**
     * The home (up) item closes the activity.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            activity.finish();
            return true;
        }
        return false;
    }

    public boolean onSearchRequested() {
        return false;
    }

    public void startActivity(Intent intent) {
    }

    public void startActivityForResult(Intent intent, int requestCode) {
    }
}
