package com.allevan.android.goevent.gcframework.util;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;

import com.allevan.android.goevent.R;
import com.allevan.android.goevent.gcframework.drawable.AutoColorDrawable;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * Applies a cached custom fast-scroll thumb and, on KitKat and above, keeps the fast scroller
 * visible while a list with more than 20 items is scrolling.
 */
public class FastScrollCompatUtil {


    /**
     * Held weakly so the thumb drawable can be collected; a cleared reference makes the next call
     * create a new one.
     */
    public static WeakReference<Drawable> sFastScrollThumb;

    /**
     * Changes the FastScrollbar skin and adds an onScroll listener in order to keep
     * the scrollbar visible while scrolling lists with more than 20 items
     * @param adapterView The AbsListView whose fast scroll flag is set
     * @param enabled Whether or not to enable the fast scroller feature on this
     * AbsListView.
     */
    public static void setFastScrollEnabled(
            final AbsListView adapterView, boolean enabled) {

        if(adapterView == null) {
            return;
        }
        adapterView.setFastScrollEnabled(enabled);
        if (enabled) {
            applyCustomThumb(adapterView);
        }

        // On KitKat and above, an OnScrollListener keeps the FastScroller visible while scrolling
        // and hides it again one second after scrolling stopped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (enabled) {
                // This replaces any OnScrollListener already set on the view, and disabling sets
                // it to null, so callers cannot keep their own listener here.
                adapterView.setOnScrollListener(new AbsListView.OnScrollListener() {
                    private AbsListView scrollView;
                    private Handler handler = new Handler();
                    private Runnable hideRunnable = new Runnable() {
                        @Override
                        public void run() {
                            if(scrollView != null) {
                                scrollView.setFastScrollAlwaysVisible(false);
                                scrollView = null;
                            }
                        }
                    };

                    @Override
                    public void onScrollStateChanged(AbsListView view, int scrollState) {
                        ListAdapter adapter = view.getAdapter();
                        // Lists with 20 or fewer items, or with no adapter, never force the
                        // scroller visible, and any pending hide is cancelled.
                        boolean hasManyItems = adapter != null && (adapter.getCount() > 20);
                        if (hasManyItems) {
                            if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                                view.setFastScrollAlwaysVisible(true);
                                // Cancels a hide posted by an earlier idle state so the scroller
                                // does not vanish mid-scroll.
                                handler.removeCallbacks(hideRunnable);
                            } else {
                                // Remembers the view so the delayed runnable hides the same list
                                // one second (1000 ms) after scrolling stops.
                                scrollView = view;
                                handler.postDelayed(hideRunnable, 1000);
                            }
                        } else {
                            handler.removeCallbacks(hideRunnable);
                        }
                    }

                    @Override
                    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                        // do nothing
                    }
                });
            } else {
                adapterView.setOnScrollListener(null);
            }
        }
    }

    private static void applyCustomThumb(AbsListView adapterView) {

        // Only API 19 and lower take the reflection path; newer levels keep the platform thumb.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) {
            // the custom fast scroller thumb is only supported up to API 19
            return;
        }

        try {
            // get the reference to the field
            Field f = AbsListView.class.getDeclaredField("mFastScroller");
            f.setAccessible(true);
            Object o = f.get(adapterView);

            // get the reference to the thumb field of the fastscroller
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                f = f.getType().getDeclaredField("mThumbImage");
            } else {
                f = f.getType().getDeclaredField("mThumbDrawable");
            }
            f.setAccessible(true);

            // get the custom drawable to apply to the fastscroller
            Drawable d = null;
            if(sFastScrollThumb != null) {
                d = sFastScrollThumb.get();
            }
            if(d == null) {
                d = new AutoColorDrawable(
                        adapterView.getContext(),
                        adapterView.getContext().getResources().getDrawable(R.drawable.fastscroll_thumb_custom),
                        "holo_theme",
                        "button_background_pressed"
                );
                // One drawable instance is shared across all lists until it is collected or
                // flush() clears it.
                sFastScrollThumb = new WeakReference<>(d);
            }
            // apply the custom drawable: API 19 holds the thumb in an ImageView, older levels hold
            // the drawable itself
            if(Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                ((ImageView) f.get(o)).setImageDrawable(d);
            } else {
                f.set(o, d);
            }

        } catch (Exception e) {
        }

    }

    /**
     * Drops the cached thumb so the next list builds a fresh one.
     */
    public static void flush() {
        sFastScrollThumb = null;
    }

}
