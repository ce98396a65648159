/*
 * Blurs a screenshot of the current screen and fades it in as a view's background.
 * copyCurrentScreen must run first: it stores a copy of the decor view's drawing cache in
 * ImageCache under "background_blurred". executeBlurAsyncTask then starts BlurredAsyncTask, which
 * reads that bitmap off the main thread, blurs it, crops off the status bar and lays it faintly
 * over a solid color. On the main thread it sets the result as the view's background. If no usable
 * capture exists, the view gets the plain color instead.
 */
package com.allevan.android.goevent.gcframework.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.allevan.android.goevent.gcframework.ImageCache;

import java.lang.ref.WeakReference;

public class GCBlurEffectUtils {

    /**
     * Passed to ScriptIntrinsicBlur, which accepts radii above 0 and up to 25, so this is the
     * strongest blur it allows.
     */
    public static final int DEFAULT_BLUR_RADIUS = 25;

    /**
     * The second argument is a background color, used only as a ColorDrawable color.
     */
    public static void executeBlurAsyncTask(View contentView, int backgroundColor) {
        new BlurredAsyncTask(contentView, backgroundColor).execute();
    }

    public static class BlurredAsyncTask extends AsyncTask<Void, Void, Drawable> {

        /**
         * Held weakly so a pending task does not keep the view alive; if it is collected,
         * doInBackground returns null and onPostExecute does nothing.
         */
        private WeakReference<View> viewRef;

        private int backgroundColor;

        public BlurredAsyncTask(View view, int backgroundColor) {
            super();
            this.viewRef = new WeakReference<>(view);
            this.backgroundColor = backgroundColor;
        }

        @Override
        protected Drawable doInBackground(Void... params) {
            View view = viewRef.get();
            if(view == null) {
                return null;
            }
            ColorDrawable defaultBackground = new ColorDrawable(backgroundColor);

            // Reads the capture stored by copyCurrentScreen; if none was stored or it is already
            // recycled, only the plain color is returned.
            Bitmap viewBackground = ImageCache.getInstance().get("background_blurred");
            if(viewBackground == null || viewBackground.isRecycled()) {
                return defaultBackground;
            }

            Bitmap blurredBackground = GCBlurEffectUtils.blurWithDefaultRadius(view.getContext(), viewBackground);
            // The source is recycled once blurred, so from here on only the blurred copy is read.
            viewBackground.recycle();
            // blur returns null when it runs out of memory, and also on API 17 and below, where it
            // does no work.
            if (blurredBackground == null) {
                return defaultBackground;
            }
            // Example: a 1080x1920 blurred bitmap with a 72 px status bar yields a 1080x1848 crop
            // starting at y = 72.
            int statusBarHeight = GCDecorViewHack.getStatusBarHeight(view.getContext());

            // cut off the status bar area
            viewBackground = Bitmap.createBitmap(
                    blurredBackground,
                    0,
                    statusBarHeight,
                    blurredBackground.getWidth(),
                    blurredBackground.getHeight()-statusBarHeight
            );
            blurredBackground.recycle();


            // Empty target with the cropped size and config; the layers are flattened into it
            // below.
            Bitmap resultViewBackground = Bitmap.createBitmap(
                    viewBackground.getWidth(),
                    viewBackground.getHeight(),
                    viewBackground.getConfig()
            );

            BitmapDrawable bmpDrawable = new BitmapDrawable(view.getContext().getResources(), viewBackground);
            // Alpha 40 out of 255 is about 16% opacity, so the background color dominates and the
            // blur shows only faintly.
            bmpDrawable.setAlpha(40);
            Drawable[] d = {
                    new ColorDrawable(backgroundColor),
                    bmpDrawable
            };

            LayerDrawable layerDrawable = new LayerDrawable(d);
            layerDrawable.setBounds(0, 0, blurredBackground.getWidth(), blurredBackground.getHeight());
            // Layers paint in array order, color first and translucent blur on top, so the result
            // no longer needs viewBackground, which is recycled next.
            layerDrawable.draw(new Canvas(resultViewBackground));
            viewBackground.recycle();

            // Fades from the plain color to the composite; onPostExecute starts the fade.
            return new TransitionDrawable(
                    new Drawable[]{
                            defaultBackground,
                            new BitmapDrawable(view.getContext().getResources(), resultViewBackground)
                    }
            );
        }

        @Override
        protected void onPostExecute(Drawable background) {
            if(background == null) {
                return;
            }
            View view = viewRef.get();
            if(view != null) {

                GCViewUtils.setBackground(view, background);
                // The fallback ColorDrawable is set without animation; only the composite gets the
                // 1000 ms cross-fade.
                if(background instanceof TransitionDrawable) {
                    ((TransitionDrawable) background).startTransition(1000);
                }
            }
        }
    }

    public static void copyCurrentScreen(FragmentActivity fragmentActivity) {
        // On API 17 and below nothing is stored, so a later blur task falls back to the plain
        // color.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            View view = fragmentActivity.getWindow().getDecorView();
            view.setDrawingCacheEnabled(true);
            view.buildDrawingCache();
            Bitmap drawingCache = view.getDrawingCache();
            if (drawingCache != null && !drawingCache.isRecycled()) {
                // A mutable copy is cached because the drawing cache bitmap is recycled right
                // after.
                Bitmap bitmap = drawingCache.copy(drawingCache.getConfig(), true);
                ImageCache.getInstance().put("background_blurred", bitmap);
                drawingCache.recycle();
                view.setDrawingCacheEnabled(false);
            }
        }
    }

    private static Bitmap blurWithDefaultRadius(Context context, Bitmap bitmap) {
        return blur(context, bitmap, DEFAULT_BLUR_RADIUS);
    }

    @SuppressLint("NewApi")
    private static Bitmap blur(Context context, Bitmap bitmap, int radius) {
        Bitmap blurredBitmap = null;
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            try{
                // Mutable copy that receives the blurred pixels, while the input allocation reads
                // from the original bitmap.
                blurredBitmap = bitmap.copy(bitmap.getConfig(), true);
                RenderScript rs = RenderScript.create(context);
                Allocation input = Allocation.createFromBitmap(
                        rs, bitmap, Allocation.MipmapControl.MIPMAP_NONE, Allocation.USAGE_SCRIPT);
                Allocation output = Allocation.createTyped(rs, input.getType());
                // U8_4 means four 8-bit channels per pixel, one byte each for the bitmap's four
                // color channels.
                ScriptIntrinsicBlur intrinsicBlur = ScriptIntrinsicBlur.create(rs, Element.U8_4(rs));
                intrinsicBlur.setRadius(radius);
                intrinsicBlur.setInput(input);
                intrinsicBlur.forEach(output);
                output.copyTo(blurredBitmap);
                // Destroying the context releases its allocations and script too.
                rs.destroy();
            } catch(OutOfMemoryError e) {
                return null;
            }
        }

        return blurredBitmap;
    }

}
