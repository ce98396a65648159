/*
 * Turns a push payload into a system notification on the app's notification channel. The app name
 * is the title, and the message is both the short and the expanded text. The notification id comes
 * from the payload id and is also used for the tap PendingIntent, and the notification clears when
 * tapped.
 */
package com.allevan.android.goevent.goframework.notification

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import androidx.core.app.NotificationCompat
import com.allevan.android.goevent.R
import com.allevan.android.goevent.derivation.Constants
import com.allevan.android.goevent.goframework.notification.model.payload.GCNotificationPayload

/**
 * Builds the notification of a push message on the notification channel; tapping it opens the app.
 */
class GCNotificationBuilder(val payload: GCNotificationPayload) {

    /**
     * Messages with the same id replace each other.
     */
    val notificationId: Int
        get() = payload.id?.hashCode() ?: 0

    fun build(context: Context): Notification {
        val builder = NotificationCompat.Builder(context, Constants.Channel.Notification.getChannelId(context))
                .setSmallIcon(R.drawable.notification_small_icon)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(payload.message)
                .setStyle(NotificationCompat.BigTextStyle().bigText(payload.message))
                .setAutoCancel(true)
        // getLaunchIntentForPackage can return null, for example when the app has no launcher
        // activity, and the notification is then posted without a tap action.
        context.packageManager.getLaunchIntentForPackage(context.packageName)?.let {
            // FLAG_IMMUTABLE stops the intent from being altered by whoever fires it. Using the
            // notification id as the request code gives messages with different ids separate
            // PendingIntents.
            builder.setContentIntent(PendingIntent.getActivity(context, notificationId, it, PendingIntent.FLAG_IMMUTABLE))
        }
        return builder.build()
    }
}
