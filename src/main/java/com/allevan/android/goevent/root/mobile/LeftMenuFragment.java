/*
 * Builds the left drawer's list from the configured feature string, keeping only the features
 * FeatureHelper can give an intent for. Clicks and the background's width are reported to
 * listeners set by the host. The drawer's open and close calls map to the fragment's active and
 * inactive callbacks, and the active flag keeps activation from repeating.
 */
package com.allevan.android.goevent.root.mobile;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.derivation.Config_Android;
import com.allevan.android.goevent.derivation.Constants;
import com.allevan.android.goevent.derivation.FeatureHelper;
import com.allevan.android.goevent.goframework.GOFragment;
import com.allevan.android.goevent.goframework.manager.GOImageManager;
import com.allevan.android.goevent.goframework.manager.GOTextManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The left drawer: the menu features of Config_Android.Products.Mobile.URLS_VALUE that the app
 * can open, each titled by its text. A feature reads "name/param/…"; a param "R:&lt;text id&gt;"
 * gives its own title.
 */
public class LeftMenuFragment extends GOFragment {

    /**
     * Called with the design background's intrinsic width in pixels, and only when that drawable
     * exists.
     */
    public interface OnLeftMenuWidthComputedListener {
        void onLeftMenuWidthComputed(int paddingWidth);
    }

    /**
     * featureId is the full feature string, params included; tabIndex is its position in the
     * unfiltered list.
     */
    public interface OnLeftMenuFeatureSelected {
        void onLeftMenuFeatureSelected(String featureId, int tabIndex);
    }

    /**
     * Feature names; the title of the one at index i is text 100010 + i.
     */
    private static final List<String> FEATURE_NAMES = Arrays.asList("discover", "shows", "artists", "maps", "venues",
            "playlist", "infos", "url", "medias", "network", "tickets", "whatson");

    /**
     * The width listener is read only during onCreateView, so it must be set before the view is
     * created. The click listener is read at each click.
     */
    private OnLeftMenuWidthComputedListener widthComputedListener;
    private OnLeftMenuFeatureSelected featureClickListener;
    /**
     * Records whether onFragmentActive ran last, so activateFragmentIfInactive does not activate
     * twice.
     */
    private boolean active;

    public void setOnWidthComputedListener(OnLeftMenuWidthComputedListener listener) {
        widthComputedListener = listener;
    }

    public void setOnFeatureClickListener(OnLeftMenuFeatureSelected listener) {
        featureClickListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView list = (ListView) inflate(inflater, R.layout.left_menu, container);
        final String[] features = Config_Android.Products.Mobile.URLS_VALUE.split(Constants.GENERIC_SEPARATOR);
        // Only the features this app has a screen for are listed; a row reports its feature's place
        // in the whole list as the tab index.
        final List<Integer> tabs = new ArrayList<>();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < features.length; i++) {
            if (FeatureHelper.getIntentForFeature(requireContext(), features[i]) != null) {
                tabs.add(i);
                titles.add(getTitle(features[i]));
            }
        }
        list.setAdapter(new ArrayAdapter<>(requireContext(), R.layout.left_menu_item, titles));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (featureClickListener != null) {
                    // For example, with features a, b and c where only a and c can be opened, row
                    // 1 reports features[2] with tab index 2.
                    featureClickListener.onLeftMenuFeatureSelected(features[tabs.get(position)], tabs.get(position));
                }
            }
        });

        // The design background sets the menu's width.
        Drawable background = GOImageManager.from(requireContext()).getDesignDrawable("leftmenu_background");
        // Without the drawable, the list keeps its layout background and no width is reported.
        if (background != null) {
            list.setBackground(background);
            if (widthComputedListener != null) {
                widthComputedListener.onLeftMenuWidthComputed(background.getIntrinsicWidth());
            }
        }
        return list;
    }

    private String getTitle(String feature) {
        // The first "R:" param after the name wins, so "url/R:100200" is titled by text 100200.
        // Otherwise a known name uses its table text, such as "maps" with text 100013, and an
        // unknown name is shown as it is.
        String[] parts = feature.split("/");
        for (int i = 1; i < parts.length; i++) {
            if (parts[i].startsWith("R:")) {
                return GOTextManager.from(requireContext()).getString(Integer.parseInt(parts[i].substring(2)));
            }
        }
        int index = FEATURE_NAMES.indexOf(parts[0]);
        return index < 0 ? parts[0] : GOTextManager.from(requireContext()).getString(100010 + index);
    }

    @Override
    public String getMetricsViewName() {
        return "leftmenu";
    }

    @Override
    public void onFragmentActive() {
        active = true;
        super.onFragmentActive();
    }

    @Override
    public void onFragmentInactive() {
        active = false;
        super.onFragmentInactive();
    }

    /**
     * Lets the host activate the menu without a second onFragmentActive when it is already active.
     */
    public void activateFragmentIfInactive() {
        if (!active) {
            onFragmentActive();
        }
    }

    /**
     * The drawer opened.
     */
    public void onOpen() {
        activateFragmentIfInactive();
    }

    /**
     * The drawer closed.
     */
    public void onClosed() {
        onFragmentInactive();
    }
}
