/*
 * Holds shared app settings as enums and constants. Notification channels are registered with the
 * system the first time their id is asked for. Schedule periods and favourite modes are small
 * value sets. Discover sort modes turn a stored string into an SQL ORDER BY clause. The rest are
 * fixed numbers and flags read elsewhere.
 */
package com.allevan.android.goevent.derivation

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.media.AudioAttributes
import android.os.Build
import androidx.annotation.RequiresApi
import com.allevan.android.goevent.goframework.util.Time

interface Constants {
    @Deprecated("")
    enum class FacebookCheckinsMode {
        Disabled, Local, Distant
    }

    enum class FavoriteMode {
        Disabled, ArtistEvent, Show
    }

    /**
     * Each channel carries the importance and audio attributes it is registered with. Its id is
     * built from the enum name.
     */
    enum class Channel(
            val importance: Int,
            private val contentType: Int,
            private val usage: Int,
            private val sound: Boolean) {
        Default(
            NotificationManager.IMPORTANCE_DEFAULT, AudioAttributes.CONTENT_TYPE_UNKNOWN, AudioAttributes.USAGE_UNKNOWN, true
        ),
        Audio(
            NotificationManager.IMPORTANCE_DEFAULT, AudioAttributes.CONTENT_TYPE_MUSIC, AudioAttributes.USAGE_MEDIA, false
        ),
        Notification(
            NotificationManager.IMPORTANCE_HIGH, AudioAttributes.CONTENT_TYPE_UNKNOWN, AudioAttributes.USAGE_UNKNOWN, true
        ),
        Reminder(
            NotificationManager.IMPORTANCE_HIGH, AudioAttributes.CONTENT_TYPE_UNKNOWN, AudioAttributes.USAGE_UNKNOWN, true
        ),
        Beacon(
            NotificationManager.IMPORTANCE_DEFAULT, AudioAttributes.CONTENT_TYPE_UNKNOWN, AudioAttributes.USAGE_UNKNOWN, true
        ),
        Photo(
            NotificationManager.IMPORTANCE_HIGH, AudioAttributes.CONTENT_TYPE_UNKNOWN, AudioAttributes.USAGE_UNKNOWN, true
        );

        /**
         * For example, Reminder gets the id
         * "com.allevan.android.goevent.derivation.Constants.Reminder". Renaming a constant
         * therefore changes its id, and the system treats it as a different channel.
         */
        private val channelId: String = "com.allevan.android.goevent.derivation.Constants.$name"

        @RequiresApi(Build.VERSION_CODES.O)
        private fun createChannel(context: Context) {
            // The enum name doubles as the channel name the user sees in system settings.
            val channel = NotificationChannel(channelId, name, importance)
            // Only Audio has sound set to false. Its channel gets a null sound with music/media
            // attributes, so its notifications play no tone. For the other channels, contentType
            // and usage are never read.
            if (!sound) {
                val audioAttributes = AudioAttributes.Builder()
                audioAttributes.setContentType(contentType)
                audioAttributes.setUsage(usage)
                channel.setSound(null, audioAttributes.build())
            }
            val notificationManager = context
                    .getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // Registering an id that already exists does not reset the importance or sound the
            // system has stored for that channel.
            notificationManager.createNotificationChannel(channel)
        }

        /**
         * Callers should take the id from here rather than from channelId, because this call makes
         * sure the channel exists on API 26+ before a notification names it. Below API 26 it just
         * returns the id.
         */
        fun getChannelId(context: Context): String {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                createChannel(context.applicationContext)
            }
            return channelId
        }
    }

    enum class GOSchedulePeriod(val value: Int) {
        Before(-1),
        During(0),
        After(1),
        /**
         * Int.MIN_VALUE marks a period that could not be worked out, so it never collides with
         * -1, 0 or 1.
         */
        Unknown(Int.MIN_VALUE)
    }

    /**
     * modeName is the stored text form that fromString matches against.
     */
    enum class DiscoverSortMode(val modeName: String) {
        Random("random"),
        Alphabetical("alphabetical"),
        HeadlinersThenAlphabetical("headliners_then_alphabetical"),
        HeadlinersThenRandom("headliners_then_random");

        /**
         * Gives an ORDER BY fragment. In the headliner modes, "SortOrder IS NULL ASC" puts rows
         * with a SortOrder first. For example, SortOrder values 2, null, 1 come out as 1, 2, null,
         * and rows with null are then ordered by title or at random.
         */
        val requestSortOrder: String get() {
            return when (this) {
                Random -> {
                    "RANDOM()"
                }
                Alphabetical -> {
                    "TitleOrder COLLATE LOCALIZED ASC"
                }
                HeadlinersThenAlphabetical -> {
                    "SortOrder IS NULL ASC, SortOrder ASC, TitleOrder COLLATE LOCALIZED ASC"
                }
                HeadlinersThenRandom -> {
                    "SortOrder IS NULL ASC, SortOrder ASC, RANDOM()"
                }
            }
        }

        companion object {
            /**
             * Does an exact, case-sensitive linear search over modeName. Input such as
             * "Alphabetical" (the enum name, not the mode name) or any unknown text returns
             * defaultValue.
             */
            fun fromString(sortOrder: String, defaultValue: DiscoverSortMode): DiscoverSortMode {
                for (s in values()) {
                    if (s.modeName == sortOrder) {
                        return s
                    }
                }
                return defaultValue
            }
        }
    }

    companion object {
        const val PACKAGE_NAME = "com.example.android.festival"
        const val GENERIC_SEPARATOR = ","
        const val DEFAULT_TAG_COLOR = 0

        const val VENUE_IMAGE_ENABLED = true
        const val FACEBOOK_PLACES_MODE = true
        const val DEFAULT_PREFS_NOTIFICATION = true
        /**
         * Multiplying kilometres by this gives miles, e.g. 10 km × 0.62137 = 6.2137 miles.
         * M_TO_YARDS works the same way for metres to yards.
         */
        const val KM_TO_MILES = 0.62137f
        const val M_TO_YARDS = 1.09361f

        /**
         * -1 is the value that stands for "no reminder set".
         */
        const val ALERT_TIME_BEFORE_NO_REMINDER: Long = -1
        val SPLASHSCREEN_DURATION: Long = 2 * Time.GD_SECOND
    }
}
