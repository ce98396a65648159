/*
 * Finds the colour of a row's first tag by looking up its id in the schedule database's Tag table.
 * It works for either a raw cursor or a loaded row: both overloads read the Tags column and share
 * one lookup.
 */
package com.allevan.android.goevent.goframework.tag.basic

import android.content.Context
import android.database.Cursor
import android.graphics.Color

import com.allevan.android.goevent.derivation.Constants
import com.allevan.android.goevent.gcframework.sqlite.GCCursor
import com.allevan.android.goevent.goframework.model.GODatabaseHashMap
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider

/**
 * A list cell's tag colour: the colour of the first tag in the row's Tags column, the default tag
 * colour when it has none.
 */
class ListCellBasicTagFormatter {

    fun getTagColorForCurrentItem(context: Context, cursor: Cursor): Int =
            colorOfFirstTag(context, GCCursor.getString(cursor, "Tags"))

    fun getTagColorForCurrentItem(context: Context, row: GODatabaseHashMap): Int =
            colorOfFirstTag(context, row.getString("Tags"))

    private fun colorOfFirstTag(context: Context, tags: String?): Int {
        // Only the first id counts, after trimming; a null or blank Tags value falls through to
        // the default colour.
        val first = tags?.split(Constants.GENERIC_SEPARATOR)?.firstOrNull()?.trim()
        if (first.isNullOrEmpty()) return Constants.DEFAULT_TAG_COLOR
        GOSQLiteProvider.getInstance(context).database.rawQuery("SELECT color FROM Tag WHERE _id = ?", arrayOf(first)).use {
            // use closes the cursor even on this early return. Color.parseColor throws
            // IllegalArgumentException for a stored colour it cannot read.
            return if (it.moveToFirst() && !it.isNull(0)) Color.parseColor(it.getString(0)) else Constants.DEFAULT_TAG_COLOR
        }
    }
}
