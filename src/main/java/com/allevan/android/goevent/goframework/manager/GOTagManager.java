/*
 * Turns the comma-separated tag ids stored on a schedule object into Tag values read from the Tag
 * table, using one shared instance per application context. getTags binds each trimmed id as a
 * query argument. It builds one Tag, with a title and a parsed colour, from each row the query
 * returns.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.text.TextUtils;

import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags of the schedule database (table Tag), as listed in an object's tags column.
 */
public class GOTagManager {

    private static GOTagManager instance;

    private final Context context;

    private GOTagManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GOTagManager from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOTagManager(context);
        }
        return instance;
    }

    /**
     * The tags whose ids the comma-separated list holds, in the tags' sort order.
     */
    public List<Tag> getTags(String ids) {
        List<Tag> tags = new ArrayList<>();
        // A null or empty list returns an empty list without querying the database.
        if (TextUtils.isEmpty(ids)) {
            return tags;
        }
        String[] args = ids.split(",");
        for (int i = 0; i < args.length; i++) {
            // Trimming means a list such as "3, 7" binds "3" and "7" rather than " 7".
            args[i] = args[i].trim();
        }
        // There is one ? per id, so three ids give "?,?,?" and the ids are bound as arguments
        // instead of being pasted into the SQL.
        String placeholders = TextUtils.join(",", java.util.Collections.nCopies(args.length, "?"));
        try (Cursor cursor = GOSQLiteProvider.getInstance(context).getDatabase().rawQuery(
                "SELECT title, color FROM Tag WHERE _id IN (" + placeholders + ") ORDER BY sort_order", args)) {
            // Ids with no row are skipped, and a repeated id still yields one tag, since IN
            // matches each row once.
            while (cursor.moveToNext()) {
                // A NULL colour falls back to gray; a non-null colour must be a string that
                // Color.parseColor accepts, or the call throws.
                tags.add(new Tag(cursor.getString(0), cursor.isNull(1) ? Color.GRAY : Color.parseColor(cursor.getString(1))));
            }
        }
        return tags;
    }

    public static class Tag {
        private final String title;
        private final int color;

        Tag(String title, int color) {
            this.title = title;
            this.color = color;
        }

        public String getTitle() {
            return title;
        }

        public int getColor() {
            return color;
        }
    }
}
