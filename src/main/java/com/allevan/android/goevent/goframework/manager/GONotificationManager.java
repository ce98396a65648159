/*
 * Posts notifications through the system NotificationManager, using one shared instance per
 * application context. A caller gets the instance with from and passes a builder to notify. The
 * builder's id and the notification it builds go to the system service, and a later post with the
 * same id replaces the earlier notification.
 */
package com.allevan.android.goevent.goframework.manager;

import android.app.NotificationManager;
import android.content.Context;

import com.allevan.android.goevent.goframework.notification.GCNotificationBuilder;

/**
 * Posts the app's notifications.
 */
public class GONotificationManager {

    private static GONotificationManager instance;

    private final Context context;

    private GONotificationManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GONotificationManager from(Context context) {
        // The instance is rebuilt when the application context differs by identity from the one it
        // holds, so an old context is not kept.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GONotificationManager(context);
        }
        return instance;
    }

    public void notify(GCNotificationBuilder builder) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(builder.getNotificationId(), builder.build(context));
    }
}
