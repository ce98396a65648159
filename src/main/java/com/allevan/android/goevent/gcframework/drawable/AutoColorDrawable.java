/*
 * Paints one drawable with an SRC_IN colour filter, keeping its alpha but giving it a flat colour,
 * and swaps to a second colour while pressed. Because isStateful returns true, state changes reach
 * onStateChange.
 */
package com.allevan.android.goevent.gcframework.drawable;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.allevan.android.goevent.goframework.manager.GOColorManager;

/**
 * A drawable tinted with a design colour, and with a second one while pressed. Colours are given
 * by name (GOColorManager).
 */
public class AutoColorDrawable extends LayerDrawable {

    private final int color;
    private final int pressedColor;

    public AutoColorDrawable(Context context, Drawable drawable, String colorName, String pressedColorName) {
        this(drawable, GOColorManager.from(context).getColor(colorName), GOColorManager.from(context).getColor(pressedColorName));
    }

    protected AutoColorDrawable(Drawable drawable, int color, int pressedColor) {
        // mutate() gives this layer its own state, so the filter does not spread to other
        // drawables loaded from the same resource.
        super(new Drawable[]{drawable.mutate()});
        this.color = color;
        this.pressedColor = pressedColor;
        setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    @Override
    public boolean isStateful() {
        return true;
    }

    @Override
    protected boolean onStateChange(int[] state) {
        boolean pressed = false;
        for (int s : state) {
            // Example: the state {enabled, pressed} gives true and the pressed colour; an empty
            // state gives the normal colour.
            pressed |= s == android.R.attr.state_pressed;
        }
        setColorFilter(pressed ? pressedColor : color, PorterDuff.Mode.SRC_IN);
        super.onStateChange(state);
        // This always reports a change, so the drawable is redrawn even when the colour stays the
        // same.
        return true;
    }
}
