package com.allevan.android.goevent.modules.base.discover

import android.content.Context

import com.allevan.android.goevent.derivation.Constants
import com.allevan.android.goevent.goframework.model.GODatabaseHashMap
import com.allevan.android.goevent.goframework.tag.basic.ListCellBasicTagFormatter
import com.allevan.android.goevent.modules.base.discover.models.CellModel

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads one row of the Discover query into a cell; the column names are the aliases in
 * DiscoverStateHelper's requests. A row without show times is never on air.
 */
internal fun cellFromHashMap(row: GODatabaseHashMap, context: Context): CellModel {
    return CellModel().apply {
        title = row.getString("Title")
        subtitle = row.getString("Subtitle")
        id = row.getInteger("ObjectId") ?: 0
        internalId = row.getInteger("Id") ?: 0
        type = row.baseType
        photoSuffix = row.getString("PhotoSuffix")
        headliner = row["SortOrder"] != null
        tagColor = ListCellBasicTagFormatter().getTagColorForCurrentItem(context, row)

        startDate = parseDate("yyyy-MM-dd", row.getString("StartDate"))
        startDateTime = parseDate("yyyy-MM-dd HH:mm:ss", row.getString("StartDateTime"))
        val end = parseDate("yyyy-MM-dd HH:mm:ss", row.getString("EndDateTime"))
        val now = Date()
        onAir = when {
            startDateTime == null || end == null || !now.before(end) -> Constants.GOSchedulePeriod.After.value
            now.before(startDateTime) -> Constants.GOSchedulePeriod.Before.value
            else -> Constants.GOSchedulePeriod.During.value
        }
    }
}

private fun parseDate(pattern: String, value: String?): Date? {
    if (value == null) return null
    return try {
        SimpleDateFormat(pattern, Locale.US).parse(value)
    } catch (e: ParseException) {
        null
    }
}
