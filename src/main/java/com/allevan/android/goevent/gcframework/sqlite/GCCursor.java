package com.allevan.android.goevent.gcframework.sqlite;

import android.database.Cursor;

/**
 * Reads the current row of a cursor by column name. A column the cursor does not have reads as
 * null (0 for numbers).
 */
public class GCCursor {

    private GCCursor() {

    }

    public static String getString(Cursor cursor, String column) {
        // getColumnIndex returns -1 for a column the cursor does not have.
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public static int getInt(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? 0 : cursor.getInt(index);
    }

    public static boolean isNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        // An absent column counts as null, matching getString's null.
        return index < 0 || cursor.isNull(index);
    }
}
