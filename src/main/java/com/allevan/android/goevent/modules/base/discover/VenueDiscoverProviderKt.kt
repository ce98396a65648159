package com.allevan.android.goevent.modules.base.discover

import android.content.Context
import android.database.Cursor

import com.allevan.android.goevent.derivation.Constants
import com.allevan.android.goevent.gcframework.sqlite.GCCursor
import com.allevan.android.goevent.goframework.tag.basic.ListCellBasicTagFormatter
import com.allevan.android.goevent.modules.base.discover.models.CellModel

/**
 * Reads one row of the venue query into a cell; the column names must match the aliases in that
 * SELECT.
 */
internal fun cellFromCursor(cursor: Cursor, context: Context): CellModel {
    return CellModel().apply {
        title = GCCursor.getString(cursor, "Title")
        subtitle = GCCursor.getString(cursor, "Subtitle")
        id = GCCursor.getInt(cursor, "ObjectId")
        internalId = GCCursor.getInt(cursor, "Id")
        type = GCCursor.getInt(cursor, "ObjectType")
        photoSuffix = GCCursor.getString(cursor, "PhotoSuffix")

        // A venue with any sort order, even 0, counts as a headliner; only NULL does not.
        headliner = !GCCursor.isNull(cursor, "SortOrder")

        tagColor = ListCellBasicTagFormatter().getTagColorForCurrentItem(context, cursor)
        // Venues are always marked After, so on-air logic never treats them as live.
        onAir = Constants.GOSchedulePeriod.After.value
    }
}
