/*
 * A vertical, centred overlay of an image, a progress spinner, a title and a subtitle, hidden
 * until setState picks one of three known states. Texts and images come from the setters and are
 * read only when setState runs, so changing them afterwards shows nothing until setState is called
 * again.
 */
package com.allevan.android.goevent.gcframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Stands over a screen's content while it has none to show: empty (667), error (668) or loading
 * (669), each with its texts; any other state hides it.
 */
public class StatefulView extends LinearLayout {

    public static final int STATE_EMPTY = 667;
    public static final int STATE_ERROR = 668;
    public static final int STATE_LOADING = 669;

    private final ImageView image;
    private final ProgressBar progress;
    private final TextView title;
    private final TextView subtitle;
    private String loadingText;
    private String emptyTitle;
    private String errorTitle;
    private String errorSubtitle;
    /**
     * The empty state's image and the error state's, or null for none.
     */
    private int[] imageResources;

    public StatefulView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        image = add(new ImageView(context));
        progress = add(new ProgressBar(context));
        title = add(new TextView(context));
        subtitle = add(new TextView(context));
        title.setGravity(Gravity.CENTER);
        subtitle.setGravity(Gravity.CENTER);
        // Starts hidden until a state is set.
        setVisibility(GONE);
    }

    private <T extends View> T add(T view) {
        // Children stack in the order they are added: image, spinner, title, subtitle.
        addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        return view;
    }

    public void setLoadingText(String text) {
        loadingText = text;
    }

    public void setEmptyTitle(String text) {
        emptyTitle = text;
    }

    public void setErrorTitle(String text) {
        errorTitle = text;
    }

    public void setErrorSubtitle(String text) {
        errorSubtitle = text;
    }

    public void setImageResources(int[] emptyAndErrorImages) {
        imageResources = emptyAndErrorImages;
    }

    public void setState(int state) {
        // Any code other than the three constants hides the whole overlay, for example
        // setState(0).
        boolean shown = state == STATE_EMPTY || state == STATE_ERROR || state == STATE_LOADING;
        setVisibility(shown ? VISIBLE : GONE);
        progress.setVisibility(state == STATE_LOADING ? VISIBLE : GONE);
        // Loading shows loadingText and empty shows emptyTitle; every other code, unknown ones
        // included, takes errorTitle.
        title.setText(state == STATE_LOADING ? loadingText : state == STATE_EMPTY ? emptyTitle : errorTitle);
        subtitle.setText(state == STATE_ERROR ? errorSubtitle : null);
        subtitle.setVisibility(state == STATE_ERROR ? VISIBLE : GONE);
        // Index 0 is used for the empty state and 1 for any other state, so an array set through
        // setImageResources needs two entries before the error state is shown; loading never shows
        // an image.
        int imageIndex = state == STATE_EMPTY ? 0 : 1;
        if (imageResources != null && state != STATE_LOADING) {
            image.setImageResource(imageResources[imageIndex]);
            image.setVisibility(VISIBLE);
        } else {
            image.setVisibility(GONE);
        }
    }
}
