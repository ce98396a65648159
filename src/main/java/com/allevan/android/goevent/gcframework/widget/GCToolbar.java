package com.allevan.android.goevent.gcframework.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.manager.GOImageManager;

/**
 * A row of action buttons that a screen puts into the gc_toolbar container of its own layout.
 * The listener adds its items in createToolbarOptions and hears which one was tapped.
 */
public class GCToolbar {

    public interface OnToolbarItemSelectedListener {
        void createToolbarOptions(GCToolbar toolbar);

        void onToolbarItemSelected(View view, int itemId);
    }

    private final Activity activity;
    private final OnToolbarItemSelectedListener listener;
    private ViewGroup container;

    public GCToolbar(Activity activity, OnToolbarItemSelectedListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * Adds a button showing the design image of that name, described by the title.
     */
    public void addItem(String imageName, final int itemId, String title) {
        ImageButton button = new ImageButton(activity);
        // The item id is also used as the view id, so it should not clash with other ids in the
        // layout.
        button.setId(itemId);
        button.setImageDrawable(GOImageManager.from(activity).getDesignDrawable(imageName));
        // With no background, only the image shows.
        button.setBackground(null);
        button.setContentDescription(title);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onToolbarItemSelected(v, itemId);
            }
        });
        // container is set only by inject, so items can be added only during or after inject.
        container.addView(button);
    }

    public void inject(View view) {
        // The view must contain a gc_toolbar container. Buttons from an earlier inject are removed
        // before the listener adds its items again.
        container = view.findViewById(R.id.gc_toolbar);
        container.removeAllViews();
        listener.createToolbarOptions(this);
    }
}
