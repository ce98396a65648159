/*
 * Stand-in: Live Nation ads are not rebuilt. Whether they show at a display place comes from the
 * config key lne_ads_<place> of the schedule database.
 */
package com.allevan.android.goevent.modules.ads.lne

import android.content.Context

import com.allevan.android.goevent.goframework.manager.GOConfigManager

object LneAdsConfiguration {

    enum class DisplayPlace(val key: String) {
        Discover("discover")
    }

    @JvmStatic
    fun adIsActivated(context: Context, place: DisplayPlace): Boolean =
            GOConfigManager.from(context).getBoolean("lne_ads_" + place.key)
}
