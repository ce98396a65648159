package com.allevan.android.goevent.gcframework.drawable;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import com.allevan.android.goevent.goframework.manager.GOColorManager;
import com.allevan.android.goevent.goframework.manager.GOImageManager;

/**
 * A design image painted in a design colour, and in its pressed colour while pressed.
 */
public class AutoColorDrawableAutoPressed extends StateListDrawable {

    public AutoColorDrawableAutoPressed(Context context, String imageName, String colorName) {
        ColorStateList colors = GOColorManager.from(context).getColorStateListWithPressedColor(colorName);
        int[] pressed = {android.R.attr.state_pressed};
        addState(pressed, painted(context, imageName, colors.getColorForState(pressed, 0)));
        addState(new int[0], painted(context, imageName, colors.getDefaultColor()));
    }

    private static Drawable painted(Context context, String imageName, int color) {
        Drawable drawable = GOImageManager.from(context).getDesignDrawable(imageName).mutate();
        drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        return drawable;
    }
}
