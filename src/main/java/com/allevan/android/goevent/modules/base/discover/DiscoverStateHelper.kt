/*
 * Picks both the query and its sort clause from the festival period that the config manager
 * reports, which is read afresh on every property access. Both queries share one column list and
 * end with a ##SORT_ORDER## marker. The columns named in discoverSortOrder are aliases that those
 * queries define.
 */
package com.allevan.android.goevent.modules.base.discover

import android.content.Context

import com.allevan.android.goevent.derivation.Constants
import com.allevan.android.goevent.goframework.manager.GOConfigManager

/**
 * What the Discover list shows now: during the festival its artists' shows by day and time,
 * otherwise its artists in the configured order.
 */
class DiscoverStateHelper(private val context: Context) {

    val state: Constants.GOSchedulePeriod
        get() = GOConfigManager.from(context).currentPeriod

    val discoverSortOrder: String
        get() = if (state == Constants.GOSchedulePeriod.During) {
            "StartDate ASC, StartDateTime ASC, TitleOrder COLLATE LOCALIZED ASC"
        } else {
            // A missing setting is passed as an empty string, with headliners then alphabetical as
            // the default.
            Constants.DiscoverSortMode.fromString(GOConfigManager.from(context).getString(DISCOVER_SORT_MODE) ?: "",
                    Constants.DiscoverSortMode.HeadlinersThenAlphabetical).requestSortOrder
        }

    val discoverRequest: String
        get() = if (state == Constants.GOSchedulePeriod.During) SHOWS_REQUEST else ARTISTS_REQUEST

    companion object {
        const val DISCOVER_SORT_MODE = "discover_sort_mode"

        /**
         * TitleOrder drops a leading "the " before sorting, so "The Example" sorts as "example".
         */
        private const val ARTIST_COLUMNS = "2 AS ObjectType, 2 AS TagType, Artists._id AS ObjectId, Artists.title AS Title, Artists.subtitle AS Subtitle, Artists.photo_suffix AS PhotoSuffix, Artists.sort_order AS SortOrder, Artists.tags AS Tags, CASE WHEN LOWER(Artists.title) LIKE 'the %' THEN SUBSTR(LOWER(Artists.title), 5) ELSE LOWER(Artists.title) END AS TitleOrder"

        /**
         * Joins shows to their artists with one row per show, so an artist with three shows
         * appears three times.
         */
        private const val SHOWS_REQUEST = "SELECT $ARTIST_COLUMNS, Shows._id AS Id, Shows.day AS StartDate, Shows.start_date AS StartDateTime, Shows.end_date AS EndDateTime FROM Shows JOIN Artists ON Artists._id = Shows.object_id WHERE Shows.object_type = 2 ORDER BY ##SORT_ORDER##"

        private const val ARTISTS_REQUEST = "SELECT $ARTIST_COLUMNS, Artists._id AS Id FROM Artists ORDER BY ##SORT_ORDER##"
    }
}
