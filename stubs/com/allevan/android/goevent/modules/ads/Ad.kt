/*
 * Stand-in: the house ad service is not rebuilt. An ad of a display place comes from the config
 * keys ad_<place>_id and ad_<place>_image of the schedule database.
 */
package com.allevan.android.goevent.modules.ads

import android.content.Context

import com.allevan.android.goevent.goframework.manager.GOConfigManager

class Ad(val id: Int, val imageName: String?) {

    enum class AdDisplayPlace(val key: String) {
        Discover("discover")
    }

    companion object {
        /**
         * Null when the config names no ad for the place.
         */
        @JvmStatic
        fun forDisplayPlace(context: Context, place: AdDisplayPlace): Ad? {
            val config = GOConfigManager.from(context)
            val id = config.getString("ad_${place.key}_id")?.toIntOrNull() ?: return null
            return Ad(id, config.getString("ad_${place.key}_image"))
        }
    }
}
