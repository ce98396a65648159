package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.allevan.android.goevent.gcframework.drawable.AutoColorDrawable;

import java.io.File;

/**
 * Design images by name: the drawable resources of that name. Images by name come first from the
 * images an over-the-air update unpacked, then from the resources.
 */
public class GOImageManager {

    private static GOImageManager instance;

    private final Context context;

    private GOImageManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GOImageManager from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOImageManager(context);
        }
        return instance;
    }

    /**
     * Null when there is no drawable of that name.
     */
    public Drawable getDesignDrawable(String name) {
        // getIdentifier returns 0 for an unknown name.
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    public Drawable getImageDrawable(String name) {
        // An update image must be named name + ".png". It shadows a drawable resource of the same
        // name.
        File image = new File(getImagesFolder(context), name + ".png");
        if (image.isFile()) {
            // When a file exists, its result is returned as is, even if null for an unreadable
            // file. The resource is not tried then.
            return Drawable.createFromPath(image.getPath());
        }
        return getDesignDrawable(name);
    }

    /**
     * The object's image (named by its photo suffix) in the view; the view is hidden when the
     * object has none.
     */
    public void setThumbnailImage(ImageView imageView, int type, int id, String photoSuffix) {
        Drawable drawable = photoSuffix == null ? null : getImageDrawable(photoSuffix);
        imageView.setImageDrawable(drawable);
        // INVISIBLE keeps the view's space, so the surrounding layout does not shift when an
        // object has no image.
        imageView.setVisibility(drawable == null ? View.INVISIBLE : View.VISIBLE);
    }

    /**
     * Where the images of an over-the-air update are unpacked.
     */
    public static File getImagesFolder(Context context) {
        // This is inside the app's private files directory.
        return new File(context.getFilesDir(), "ota_images");
    }

    /**
     * The design drawable tinted with a design colour, and with a second one while pressed; null
     * when there is no drawable of that name.
     */
    public Drawable getDesignColoredDrawable(String name, String colorName, String pressedColorName) {
        Drawable drawable = getDesignDrawable(name);
        return drawable == null ? null : new AutoColorDrawable(context, drawable, colorName, pressedColorName);
    }
}
