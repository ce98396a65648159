package com.allevan.android.goevent.goframework.sqlite;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

/**
 * Runs a raw query on the schedule database in the background. A query may hold ##SORT_ORDER##,
 * replaced by the given sort order.
 */
public class GOSQLiteCursorLoader extends AsyncTaskLoader<Cursor> {

    public static final String SORT_ORDER_PLACEHOLDER = "##SORT_ORDER##";

    private final String query;
    private final String[] selectionArgs;
    private boolean autocloseOnReset = true;
    private Cursor cursor;

    public GOSQLiteCursorLoader(Context context, String query, String[] selectionArgs) {
        this(context, query, null, selectionArgs);
    }

    public GOSQLiteCursorLoader(Context context, String query, String sortOrder, String[] selectionArgs) {
        super(context);
        // String.replace swaps every occurrence. For example, "... ORDER BY ##SORT_ORDER##" with
        // "title" becomes "... ORDER BY title".
        this.query = sortOrder == null ? query : query.replace(SORT_ORDER_PLACEHOLDER, sortOrder);
        this.selectionArgs = selectionArgs;
    }

    /**
     * Whether the loader closes its cursor on reset and when a newer one replaces it; a caller
     * that closes the cursor itself turns it off.
     */
    public void setAutocloseOnReset(boolean autocloseOnReset) {
        this.autocloseOnReset = autocloseOnReset;
    }

    @Override
    public Cursor loadInBackground() {
        Cursor result = GOSQLiteProvider.getInstance(getContext()).getDatabase().rawQuery(query, selectionArgs);
        // Fills the window here, off the main thread.
        result.getCount();
        return result;
    }

    @Override
    public void deliverResult(Cursor data) {
        // A result that arrives after reset is never kept or delivered, so it is closed here when
        // autoclose is on.
        if (isReset()) {
            closeIfAutoclose(data);
            return;
        }
        Cursor old = cursor;
        cursor = data;
        if (isStarted()) {
            super.deliverResult(data);
        }
        // The old cursor is closed only after the new one is delivered, so clients never hold a
        // closed cursor. A cursor delivered again is not closed.
        if (old != null && old != data) {
            closeIfAutoclose(old);
        }
    }

    @Override
    protected void onStartLoading() {
        // The kept cursor is shown at once. A new query runs only when the content changed or no
        // open cursor is kept.
        if (cursor != null && !cursor.isClosed()) {
            deliverResult(cursor);
        }
        if (takeContentChanged() || cursor == null || cursor.isClosed()) {
            forceLoad();
        }
    }

    @Override
    protected void onStopLoading() {
        cancelLoad();
    }

    @Override
    public void onCanceled(Cursor data) {
        // A cancelled result is never delivered, so it is closed here when autoclose is on.
        closeIfAutoclose(data);
    }

    @Override
    protected void onReset() {
        // The load is cancelled first, so a late result goes through the isReset branch of
        // deliverResult.
        onStopLoading();
        closeIfAutoclose(cursor);
        cursor = null;
    }

    private void closeIfAutoclose(Cursor data) {
        if (autocloseOnReset && data != null && !data.isClosed()) {
            data.close();
        }
    }
}
