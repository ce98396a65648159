package com.allevan.android.goevent.modules.journey

import android.content.Context
import com.allevan.android.goevent.derivation.Config_Android
import com.allevan.android.goevent.derivation.Constants
import com.allevan.android.goevent.goframework.manager.GOConfigManager
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences
import com.allevan.android.goevent.goframework.util.GOUtils

/**
 * The fan journey records the festival as the fan lives it; it runs only during the festival and
 * when its config key enables it. Whether it runs is kept under the journey running key.
 */
class FanJourneyManager private constructor(private val context: Context) {

    /**
     * Stored in the "goevent" secure preferences, under the journey running key.
     */
    private val preferences = SecureSharedPreferences("goevent", context)

    fun startIfDuringFestival(context: Context) {
        val config = GOConfigManager.from(context)
        // Both must hold; otherwise false is stored, so a call outside the festival turns the
        // journey off.
        val running = config.getBoolean(Config_Android.Features.FestivalJourney.ENABLED_OTAKEY)
                && config.currentPeriod == Constants.GOSchedulePeriod.During
        preferences.edit().putBoolean(GOUtils.getJourneyIsRunningKey(), running).apply()
    }

    /**
     * An OTA may change the festival dates or the config: monitoring starts again from them.
     */
    fun resetMonitoringAfterOTA(context: Context) {
        startIfDuringFestival(context)
    }

    companion object {
        private var instance: FanJourneyManager? = null

        /**
         * Synchronized so two threads cannot create different instances. The instance is kept per
         * application context and replaced when that differs.
         */
        @Synchronized
        fun from(context: Context): FanJourneyManager {
            val current = instance
            if (current != null && current.context === context.applicationContext) {
                return current
            }
            return FanJourneyManager(context.applicationContext).also { instance = it }
        }
    }
}
