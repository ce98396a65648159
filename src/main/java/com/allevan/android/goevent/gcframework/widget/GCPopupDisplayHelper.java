package com.allevan.android.goevent.gcframework.widget;

import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows one popup at a time in a frame laid over the screen. Popups are registered under an id;
 * a tap on the frame outside the popup hides it.
 */
public class GCPopupDisplayHelper {

    private final ViewGroup frame;
    private final SparseArray<View> popups = new SparseArray<>();
    private int visiblePopupId = View.NO_ID;

    public GCPopupDisplayHelper(ViewGroup frame) {
        this.frame = frame;
        frame.setVisibility(View.GONE);
        // A tap that reaches the frame outside the popup closes the shown popup.
        frame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideVisiblePopup();
            }
        });
    }

    public void addPopup(View popup, int id) {
        popups.put(id, popup);
        popup.setVisibility(View.GONE);
        // A clickable popup takes the taps on itself, so they never reach the frame's hide
        // listener.
        popup.setClickable(true);
        // The popup keeps the width it asks for; without one it spans the frame.
        int width = popup.getLayoutParams() != null ? popup.getLayoutParams().width : ViewGroup.LayoutParams.MATCH_PARENT;
        // Added hidden at the top left. togglePopup places it later through its left margin.
        frame.addView(popup, new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.LEFT));
    }

    public View getPopup(int id) {
        return popups.get(id);
    }

    public boolean isPopupVisible(int id) {
        // NO_ID is never a visible popup, so asking about NO_ID gives false.
        return visiblePopupId == id && id != View.NO_ID;
    }

    public void hideVisiblePopup() {
        View popup = popups.get(visiblePopupId);
        if (popup != null) {
            popup.setVisibility(View.GONE);
        }
        visiblePopupId = View.NO_ID;
        frame.setVisibility(View.GONE);
    }

    /**
     * Hides the popup if it is shown; otherwise shows it in place of any other, centred on x (in
     * the frame's coordinates) as far as the frame's width allows, e.g. a 300 px popup at x 900 in
     * a 1080 px frame starts at 750, at x 1000 at 780. An unknown id does nothing.
     */
    public void togglePopup(int id, int x) {
        if (isPopupVisible(id)) {
            hideVisiblePopup();
            return;
        }
        View popup = popups.get(id);
        if (popup == null) {
            return;
        }
        // Only one popup is shown at a time, so any other popup is hidden before this one is
        // placed.
        hideVisiblePopup();

        // Before the frame is laid out its width is 0, so the margin comes out as 0.
        int frameWidth = frame.getWidth();
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) popup.getLayoutParams();
        // A popup wider than the frame, or with a MATCH_PARENT or WRAP_CONTENT (negative) width,
        // is treated as frame-wide.
        int width = params.width > 0 ? Math.min(params.width, frameWidth) : frameWidth;
        // The margin is clamped between 0 and frameWidth - width so the popup stays inside the
        // frame.
        params.leftMargin = Math.max(0, Math.min(x - width / 2, frameWidth - width));
        popup.setLayoutParams(params);

        popup.setVisibility(View.VISIBLE);
        frame.setVisibility(View.VISIBLE);
        visiblePopupId = id;
    }
}
