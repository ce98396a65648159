/*
 * Checks that FCMReceiverService turns each incoming data message into a notification. The message
 * field becomes the notification text, and the notification id is derived from the id field. The
 * general notification channel is used whether or not a type field is present.
 */
package com.allevan.android.goevent.goframework.firebase.messaging;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.allevan.android.goevent.derivation.Constants;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;

@RunWith(RobolectricTestRunner.class)
public class FCMReceiverServiceTest {

    @Test
    public void eachMessagePostsItsTextOnTheNotificationChannel() {
        Context context = RuntimeEnvironment.getApplication();
        // The service is created but neither bound nor started, and onMessageReceived is called
        // directly with built messages.
        FCMReceiverService service = Robolectric.buildService(FCMReceiverService.class).create().get();

        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("id", "7").addData("message", "Doors open at 6pm").addData("type", "2").build());
        service.onMessageReceived(new RemoteMessage.Builder("sender@fcm.googleapis.com")
                .addData("id", "8").addData("message", "Rain expected").build());

        ShadowNotificationManager notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        // Two messages with different ids give two notifications, so neither replaced the other.
        assertEquals(2, notifications.size());
        String channel = Constants.Channel.Notification.getChannelId(context);
        // Each notification is posted under the hash code of the message's id string; for "7" that
        // is the character code 55.
        Notification typed = notifications.getNotification("7".hashCode());
        assertEquals("Doors open at 6pm", typed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(channel, typed.getChannelId());
        Notification untyped = notifications.getNotification("8".hashCode());
        assertEquals("Rain expected", untyped.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(channel, untyped.getChannelId());
    }
}
