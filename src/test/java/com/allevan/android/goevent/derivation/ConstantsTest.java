/*
 * Checks two parts of Constants under Robolectric. Asking for the reminder channel id must leave a
 * matching channel registered with the system. The discover sort mode parser must accept only
 * exact names.
 */
package com.allevan.android.goevent.derivation;

import static org.junit.Assert.assertEquals;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConstantsTest {

    @Test
    public void channelIdCreatesItsChannel() {
        Context context = RuntimeEnvironment.getApplication();
        // The id is looked up in the system NotificationManager right after, so getChannelId must
        // have created the channel as a side effect; a missing channel would make the lookup
        // return null and the next line throw.
        String id = Constants.Channel.Reminder.getChannelId(context);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(NotificationManager.IMPORTANCE_HIGH, manager.getNotificationChannel(id).getImportance());
        assertEquals("Reminder", manager.getNotificationChannel(id).getName());
    }

    @Test
    public void sortModeFromStringMatchesExactNamesOnly() {
        Constants.DiscoverSortMode fallback = Constants.DiscoverSortMode.Random;
        assertEquals(Constants.DiscoverSortMode.HeadlinersThenAlphabetical,
                Constants.DiscoverSortMode.Companion.fromString("headliners_then_alphabetical", fallback));
        // A string that is not an exact name, such as a capitalised word or the empty string,
        // comes back as the supplied fallback rather than throwing.
        assertEquals(fallback, Constants.DiscoverSortMode.Companion.fromString("Alphabetical", fallback));
        assertEquals(fallback, Constants.DiscoverSortMode.Companion.fromString("", fallback));
    }
}
