package com.allevan.android.goevent.goframework.filter;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.allevan.android.goevent.goframework.manager.GOImageManager;

import java.io.Serializable;

/**
 * One choice of a filter picker: its id, its text, its colour and an optional image by name.
 */
public class GOFilterPickerItem implements Serializable {

    private final int id;
    private final String text;
    private final int color;
    private final String imageName;

    /**
     * A null imageName means the item has no image. The id, text and colour are fixed once built.
     */
    public GOFilterPickerItem(int id, String text, int color, String imageName) {
        this.id = id;
        this.text = text;
        this.color = color;
        this.imageName = imageName;
    }

    public int getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public int getColor() {
        return color;
    }

    /**
     * Null when the item has no image.
     */
    public Drawable getImageDrawable(Context context) {
        // GOImageManager looks first for an image of this name unpacked by an update, then for a
        // drawable resource; null when neither exists.
        return imageName == null ? null : GOImageManager.from(context).getImageDrawable(imageName);
    }
}
