package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.widget.ListView;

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
        return ContextCompat.getColor(context, context.getResources().getIdentifier(name, "color", context.getPackageName()));
    }

    /**
     * Rows draw their own separation, so the list's default divider goes.
     */
    public void removeDefaultListSeparatorColor(ListView listView) {
        listView.setDivider(null);
        listView.setDividerHeight(0);
    }
}
