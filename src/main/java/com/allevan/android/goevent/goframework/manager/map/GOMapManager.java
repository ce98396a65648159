package com.allevan.android.goevent.goframework.manager.map;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners, on the main thread, that the map may have changed. The map data itself
 * (interactive maps) is not part of this build.
 */
public class GOMapManager {

    public interface OnMapChangeListener {
        void onMapUpdated();
    }

    private static GOMapManager instance;

    private final Context context;
    /**
     * The list is copy-on-write, so a listener may remove itself inside onMapUpdated without
     * breaking the loop.
     */
    private final List<OnMapChangeListener> listeners = new CopyOnWriteArrayList<>();

    private GOMapManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GOMapManager from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOMapManager(context);
        }
        return instance;
    }

    public void addOnMapChangeListener(OnMapChangeListener listener) {
        // A listener already present is not added again, so it is told once per update.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnMapChangeListener(OnMapChangeListener listener) {
        listeners.remove(listener);
    }

    public void update() {
        update(false);
    }

    /**
     * @param newContent true after an update brought new content; the listeners are told either way
     */
    public void update(boolean newContent) {
        // The call is posted rather than run in place. Listeners run later on the main thread,
        // even when update is called from the main thread.
        new Handler(Looper.getMainLooper()).post(() -> {
            for (OnMapChangeListener listener : listeners) {
                listener.onMapUpdated();
            }
        });
    }
}
