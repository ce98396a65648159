/*
 * Collects a table name and where clauses joined with AND, along with their positional arguments,
 * then runs one query, update or delete on a given database using them. Calls chain: table, then
 * any number of where calls, then an operation. The builder keeps its state afterwards, so a
 * second operation reuses the same table, clauses and arguments.
 */
package com.allevan.android.goevent.gcframework.util;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Builds a selection on one table: where clauses are joined with AND, and their arguments are
 * bound as parameters.
 */
public class GCSelectionBuilder {

    private String table;
    private final StringBuilder selection = new StringBuilder();
    private final List<String> selectionArgs = new ArrayList<>();

    public GCSelectionBuilder table(String table) {
        this.table = table;
        return this;
    }

    /**
     * An empty selection adds nothing; arguments are kept in the order given.
     */
    public GCSelectionBuilder where(String selection, String... selectionArgs) {
        if (TextUtils.isEmpty(selection)) {
            return this;
        }
        if (this.selection.length() > 0) {
            this.selection.append(" AND ");
        }
        // Each clause is wrapped in parentheses so an OR inside one cannot bind across the AND.
        // For example, where("a=?", "1") then where("b=? OR c=?", "2", "3") gives (a=?) AND (b=?
        // OR c=?) with arguments 1, 2, 3.
        this.selection.append('(').append(selection).append(')');
        if (selectionArgs != null) {
            this.selectionArgs.addAll(Arrays.asList(selectionArgs));
        }
        return this;
    }

    private String getSelection() {
        // Returns null rather than an empty string when no clause was added, so the operation
        // covers every row of the table.
        return selection.length() == 0 ? null : selection.toString();
    }

    private String[] getSelectionArgs() {
        return selectionArgs.toArray(new String[0]);
    }

    public Cursor query(SQLiteDatabase db, String[] columns, String orderBy) {
        return db.query(table, columns, getSelection(), getSelectionArgs(), null, null, orderBy);
    }

    public int update(SQLiteDatabase db, ContentValues values) {
        return db.update(table, values, getSelection(), getSelectionArgs());
    }

    public int delete(SQLiteDatabase db) {
        return db.delete(table, getSelection(), getSelectionArgs());
    }
}
