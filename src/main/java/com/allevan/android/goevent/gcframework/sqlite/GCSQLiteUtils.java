/*
 * Static helper around SQLiteDatabase.rawQuery for SQL with no bound arguments; the class cannot
 * be instantiated.
 */
package com.allevan.android.goevent.gcframework.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class GCSQLiteUtils {

    private GCSQLiteUtils() {

    }

    /**
     * Runs a query that takes no arguments.
     */
    public static Cursor rawQuery(SQLiteDatabase database, String query) {
        return database.rawQuery(query, null);
    }
}
