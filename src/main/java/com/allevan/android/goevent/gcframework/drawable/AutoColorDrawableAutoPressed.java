package com.allevan.android.goevent.gcframework.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOImageManager;

/**
 * A design image painted in a design colour, and in its pressed colour while pressed. An
 * AutoColorDrawable, as the home activity keeps its menu icons.
 */
public class AutoColorDrawableAutoPressed extends AutoColorDrawable {

    public AutoColorDrawableAutoPressed(Context context, String imageName, String colorName) {
        // The pressed colour comes from the colour's own state list, not from a second name.
        this(GOImageManager.from(context).getDesignDrawable(imageName), GOColorManager.from(context).getColorStateListWithPressedColor(colorName));
    }

    private AutoColorDrawableAutoPressed(Drawable drawable, ColorStateList colors) {
        // A pressed state without a matching entry gives 0, which is fully transparent.
        super(drawable, colors.getDefaultColor(), colors.getColorForState(new int[]{android.R.attr.state_pressed}, 0));
    }
}
