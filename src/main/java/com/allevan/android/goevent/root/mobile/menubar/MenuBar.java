package com.allevan.android.goevent.root.mobile.menubar;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOImageManager;

/**
 * The bar in the activity's R.id.toolbar view: a left slot, a centre slot and a right slot. The
 * centre shows the design logo "menubar_logo" until a screen sets its own view.
 */
public class MenuBar {

    private final Activity activity;
    private final FrameLayout leftSlot;
    private final FrameLayout centerSlot;
    private final FrameLayout rightSlot;
    private View customLeftButton;
    private View customRightButton;
    private View centerView;

    public MenuBar(Activity activity, View leftButton, View rightButton) {
        this.activity = activity;
        ViewGroup toolbar = activity.findViewById(R.id.toolbar);
        toolbar.removeAllViews();
        toolbar.setBackgroundColor(GOColorManager.from(activity).getColor("menubar_background"));

        LinearLayout row = new LinearLayout(activity);
        row.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        int side = activity.getResources().getDimensionPixelSize(R.dimen.menubar_button_width);
        leftSlot = slot(row, new LinearLayout.LayoutParams(side, ViewGroup.LayoutParams.MATCH_PARENT));
        centerSlot = slot(row, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        rightSlot = slot(row, new LinearLayout.LayoutParams(side, ViewGroup.LayoutParams.MATCH_PARENT));

        setCustomLeftButton(leftButton);
        setCustomRightButton(rightButton);
        resetCenterView();
    }

    private FrameLayout slot(LinearLayout row, LinearLayout.LayoutParams params) {
        FrameLayout slot = new FrameLayout(activity);
        row.addView(slot, params);
        return slot;
    }

    private static void put(FrameLayout slot, View view, int width) {
        slot.removeAllViews();
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            slot.addView(view, new FrameLayout.LayoutParams(width,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    public View getCustomLeftButton() {
        return customLeftButton;
    }

    public void setCustomLeftButton(View button) {
        customLeftButton = button;
        put(leftSlot, button, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public View getCustomRightButton() {
        return customRightButton;
    }

    public void setCustomRightButton(View button) {
        customRightButton = button;
        put(rightSlot, button, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public View getCenterView() {
        return centerView;
    }

    /**
     * A centre view wraps its content and is centred in the bar.
     */
    public void setCenterView(View view) {
        centerView = view;
        put(centerSlot, view, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Shows the default logo in the centre.
     */
    public void resetCenterView() {
        ImageView logo = new ImageView(activity);
        logo.setImageDrawable(GOImageManager.from(activity).getDesignDrawable("menubar_logo"));
        setCenterView(logo);
    }
}
