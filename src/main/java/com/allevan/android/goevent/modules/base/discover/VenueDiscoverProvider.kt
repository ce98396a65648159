/*
 * Lists discoverable venues for Discover, read with its own SQL query against the Venues table.
 * onLoadFinished turns the loader's cursor into cells placed after a single special header. It
 * passes them to the same listener type that DiscoverProvider uses. Venue cells carry no schedule,
 * so none of the period, daily-header or ad logic applies to them.
 */
package com.allevan.android.goevent.modules.base.discover

import android.content.Context
import android.database.Cursor
import android.os.Bundle

import androidx.fragment.app.FragmentActivity
import androidx.loader.content.Loader

import com.allevan.android.goevent.derivation.Constants
import com.allevan.android.goevent.gcframework.sqlite.GCCursor
import com.allevan.android.goevent.goframework.manager.GOConfigManager
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteCursorLoader
import com.allevan.android.goevent.goframework.tag.basic.ListCellBasicTagFormatter
import com.allevan.android.goevent.modules.base.discover.models.CellModel
import com.allevan.android.goevent.modules.base.discover.models.Model

class VenueDiscoverProvider(activity: FragmentActivity, private val listener: DiscoverProvider.DiscoverDataProviderListener) : DiscoverProvider(activity, listener) {

    override fun onCreateLoader(id: Int, args: Bundle?): Loader<Cursor> {
        // Every row is typed 4 for both object and tag. TitleOrder lowercases the title and
        // removes 'the ', so 'The Arena' sorts as 'arena'. The sort clause comes from the venue
        // sort mode in the config.
        return GOSQLiteCursorLoader(
                context,
                "SELECT 4                   AS ObjectType, 4                   AS TagType, Venues._id          AS ObjectId, Venues._id          AS Id, Venues.title        AS Title, Venues.subtitle     AS Subtitle, Venues.photo_suffix AS PhotoSuffix, Venues.sort_order   AS SortOrder, Venues.tags         AS Tags, CASE WHEN LOWER(Title) LIKE 'the %%' THEN REPLACE(LOWER(Title), 'the ', '') ELSE LOWER(Title) END AS TitleOrder FROM Venues WHERE Venues.discoverable = 1 ORDER BY ##SORT_ORDER##",
                GOConfigManager.from(context).venueDiscoverSortMode.requestSortOrder,
                null).apply { setAutocloseOnReset(false) }
    }

    override fun onLoadFinished(loader: Loader<Cursor>, cursor: Cursor?) {
        // A null or already closed cursor is reported as an error, and no list is sent.
        if (cursor == null || cursor.isClosed) {
            listener.onDataLoadedWithError()
            return
        }

        val cells = ArrayList<Model>()
        // The special header always comes first, with id 0, yet the listener is told null as its
        // position.
        cells.add(generateSpecialHeader(0))
        // use closes the cursor once every row has been read.
        cursor.use {
            while(it.moveToNext()) {
                cells.add(cellFromCursor(it, context!!))
            }
        }

        listener.discoverCellsLoaded(cells, null)
    }
}

internal fun cellFromCursor(cursor: Cursor, context: Context): CellModel {
    return CellModel().apply {
        title = GCCursor.getString(cursor, "Title")
        subtitle = GCCursor.getString(cursor, "Subtitle")
        id = GCCursor.getInt(cursor, "ObjectId")
        internalId = GCCursor.getInt(cursor, "Id")
        type = GCCursor.getInt(cursor, "ObjectType")
        photoSuffix = GCCursor.getString(cursor, "PhotoSuffix")

        // Any non-null sort_order marks a headliner.
        headliner = !GCCursor.isNull(cursor, "SortOrder")

        tagColor = ListCellBasicTagFormatter().getTagColorForCurrentItem(context, cursor)
        // Venues never count as on air.
        onAir = Constants.GOSchedulePeriod.After.value
    }
}
