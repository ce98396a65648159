package com.allevan.android.goevent.goframework;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.allevan.android.goevent.gcframework.GCOneFragmentActivity;
import com.allevan.android.goevent.goframework.manager.GOAnalyticsManager;
import com.allevan.android.goevent.goframework.manager.GOMetricsManager;
import com.allevan.android.goevent.goframework.metrics.GOMetrics;
import com.allevan.android.goevent.root.mobile.menubar.MenuBar;
import com.allevan.android.goevent.root.mobile.menubar.MenuBarOwner;

/**
 * Base of every screen. The host tells it when it becomes the shown screen (onFragmentActive),
 * possibly before it is attached; the view metrics are sent once it is attached and resumed.
 */
public class GOFragment extends Fragment {

    public static final String NO_ANALYTICS = "NO_ANALYTICS";

    private boolean activationPending;
    private boolean displayDefaultLogo = true;

    /**
     * Tells the fragment it is the shown screen.
     */
    public void onFragmentActive() {
        // The request is kept pending so a call made before the fragment is resumed or attached is
        // acted on in onResume.
        activationPending = true;
        // When already resumed, the fragment activates now, which clears the pending flag.
        if (isResumed()) {
            activate();
        }
    }

    public void onFragmentInactive() {
        // Cancels an activation that has not run yet. Metrics already sent are not undone.
        activationPending = false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only a pending activation runs here, so an ordinary later resume does not send the view
        // or metrics again.
        if (activationPending) {
            activate();
        }
    }

    /**
     * In the home activity the bar gets its own buttons back (and the logo, unless the screen
     * turned it off); then the screen's view and metrics record are sent.
     */
    private void activate() {
        // The flag is cleared first so each onFragmentActive leads to at most one activation.
        activationPending = false;
        // Modal screens, and activities without a menu bar, leave the bar as it is.
        if (!isFragmentModal() && getActivity() instanceof MenuBarOwner && getMenuBar() != null) {
            ((MenuBarOwner) getActivity()).resetMenuBar();
            if (displayDefaultLogo) {
                getMenuBar().resetCenterView();
            }
        }
        String viewName = getMetricsViewName();
        if (viewName != null && !NO_ANALYTICS.equals(viewName)) {
            // activate runs only while the fragment is resumed, so it is attached and has a
            // context.
            GOMetricsManager.from(requireContext()).sendView(viewName);
        }
        GOMetrics metrics = getViewMetric();
        if (metrics != null) {
            GOAnalyticsManager.Companion.from(requireContext()).sendMetrics(metrics);
        }
    }

    /**
     * Called on the screens of the home activity after an OTA update replaced the data.
     */
    public void refreshAfterOTA() {
    }

    /**
     * True when the fragment used the back press itself.
     */
    public boolean onBackPressed() {
        return false;
    }

    public boolean onSearchRequested() {
        return false;
    }

    /**
     * The page view name; null or "NO_ANALYTICS" sends none.
     */
    public String getMetricsViewName() {
        return null;
    }

    /**
     * The analytics record sent when the screen is shown; null sends none.
     */
    public GOMetrics getViewMetric() {
        return null;
    }

    /**
     * The host activity's menu bar, or null when it has none.
     */
    public MenuBar getMenuBar() {
        // Also null when the fragment is detached, because getActivity is then null.
        return getActivity() instanceof MenuBarOwner ? ((MenuBarOwner) getActivity()).getMenuBar() : null;
    }

    /**
     * Whether the default logo fills the bar's centre when this screen is shown; setting it on
     * shows the logo at once.
     */
    public void setDisplayDefaultLogoInMenubar(boolean display) {
        displayDefaultLogo = display;
        // Turning the logo off leaves the bar as it is now. The change takes effect at the next
        // activation.
        if (display && getMenuBar() != null) {
            getMenuBar().resetCenterView();
        }
    }

    protected View inflate(LayoutInflater inflater, int layout, ViewGroup container) {
        return inflater.inflate(layout, container, false);
    }

    /**
     * True when the screen is alone in a GCOneFragmentActivity rather than in the home activity.
     */
    public boolean isFragmentModal() {
        // False when the fragment is not attached.
        return getActivity() instanceof GCOneFragmentActivity;
    }

    /**
     * Shows another screen: pushed on the home activity's back stack, or, from a modal screen or
     * any other activity, in a new GCOneFragmentActivity.
     */
    public void startFragment(GOFragment from, Class<? extends GOFragment> clzz, Bundle extras) {
        if (!isFragmentModal() && getActivity() instanceof GOBaseActivity) {
            ((GOBaseActivity) getActivity()).pushFragment(from, clzz, extras);
        } else {
            Intent intent = new Intent(getActivity(), GCOneFragmentActivity.class);
            // A Class is Serializable, so it can travel as an extra.
            intent.putExtra(GCOneFragmentActivity.EXTRA_CLASS, clzz);
            intent.putExtra(GCOneFragmentActivity.EXTRA_ARGS, extras);
            startActivity(intent);
        }
    }
}
