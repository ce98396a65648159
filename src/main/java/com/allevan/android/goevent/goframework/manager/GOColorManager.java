/*
 * Looks up design colours as colour resources by name and builds pressed/normal state lists from
 * them. The pressed variant is the colour named name + "_pressed", or failing that, the same
 * colour at half its alpha. Button text and background use the "button_text" and
 * "button_background" colours this way. from keeps a single instance and replaces it when called
 * with another application context.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.widget.ListView;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;

import androidx.core.content.ContextCompat;

/**
 * Design colours by name: the colour resources of that name.
 */
public class GOColorManager {

    private static GOColorManager instance;

    private final Context context;

    private GOColorManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GOColorManager from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOColorManager(context);
        }
        return instance;
    }

    public int getColor(String name) {
        // getIdentifier returns 0 for a name with no colour resource, and ContextCompat.getColor
        // then throws Resources.NotFoundException, so the name must exist.
        return ContextCompat.getColor(context, context.getResources().getIdentifier(name, "color", context.getPackageName()));
    }

    /**
     * Rows draw their own separation, so the list's default divider goes.
     */
    public void removeDefaultListSeparatorColor(ListView listView) {
        listView.setDivider(null);
        listView.setDividerHeight(0);
    }

    /**
     * The colour named name + "_pressed" when there is one, else the colour at half opacity.
     */
    private int pressedColor(String name) {
        int id = context.getResources().getIdentifier(name + "_pressed", "color", context.getPackageName());
        int color = getColor(name);
        // Halving changes only the alpha byte and keeps the RGB bits: 0xFF3366CC has alpha 255,
        // 255 / 2 = 127, which gives 0x7F3366CC.
        return id != 0 ? ContextCompat.getColor(context, id) : (color & 0x00FFFFFF) | ((Color.alpha(color) / 2) << 24);
    }

    public ColorStateList getColorStateList(String name) {
        return ColorStateList.valueOf(getColor(name));
    }

    public ColorStateList getColorStateListWithPressedColor(String name) {
        // A state list takes the first entry that matches, so the pressed entry must come before
        // the empty set, which matches every state.
        return new ColorStateList(new int[][]{{android.R.attr.state_pressed}, {}},
                new int[]{pressedColor(name), getColor(name)});
    }

    public StateListDrawable getStateListColorDrawable(String normalName, String pressedName) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(getColor(pressedName)));
        // Added last because the empty state set matches any state and would hide the pressed
        // entry.
        drawable.addState(new int[0], new ColorDrawable(getColor(normalName)));
        return drawable;
    }

    public ColorStateList getButtonTextColorStateList() {
        return getColorStateListWithPressedColor("button_text");
    }

    /**
     * A rectangle in the "button_background" colour (its pressed colour while pressed), with
     * rounded corners when asked.
     */
    public StateListDrawable getButtonBackgroundRectDrawable(boolean rounded) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, rect(pressedColor("button_background"), rounded));
        drawable.addState(new int[0], rect(getColor("button_background"), rounded));
        return drawable;
    }

    private GradientDrawable rect(int color, boolean rounded) {
        GradientDrawable rect = new GradientDrawable();
        rect.setColor(color);
        // The corner radius is 4 dp converted to pixels, so 8 px at density 2.0; 0 leaves square
        // corners.
        rect.setCornerRadius(rounded ? 4 * context.getResources().getDisplayMetrics().density : 0);
        return rect;
    }
}
