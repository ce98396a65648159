package com.allevan.android.goevent.goframework.provider;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import com.allevan.android.goevent.goframework.model.GODatabaseHashMap;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteCursorLoader;
import com.allevan.android.goevent.goframework.util.GOUtils;

import java.util.ArrayList;

/**
 * Loads the rows of a schedule query through the activity's loader manager and hands them to a
 * listener. The query may hold ##SORT_ORDER##, replaced by {@link #sortOrder}.
 */
public abstract class DataProvider implements LoaderManager.LoaderCallbacks<Cursor> {

    /**
     * Each load ends in exactly one of these calls. A null or closed cursor gives
     * onDataLoadedWithError; an empty query still gives onDataLoaded with an empty list.
     */
    public interface DataProviderListener {
        void onDataLoaded(ArrayList<GOUtils.BaseType> data);

        void onDataLoadedWithError();
    }

    private final FragmentActivity activity;
    private final DataProviderListener listener;
    protected String sortOrder;

    public DataProvider(FragmentActivity activity, DataProviderListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public Context getContext() {
        return activity;
    }

    public abstract int getLoaderId();

    /**
     * The base type of rows whose query has no ObjectType column.
     */
    public abstract int getDefaultObjectType();

    public abstract String getRequest();

    /**
     * Loads the rows, again if they were loaded before.
     */
    public void load() {
        // restartLoader drops any earlier loader with this id and queries again, so a changed
        // sortOrder or request takes effect.
        LoaderManager.getInstance(activity).restartLoader(getLoaderId(), null, this);
    }

    @NonNull
    @Override
    public Loader<Cursor> onCreateLoader(int id, Bundle args) {
        // sortOrder is read only here, when the loader is built, so set it before load(). Null
        // leaves ##SORT_ORDER## in the query text.
        return new GOSQLiteCursorLoader(getContext(), getRequest(), sortOrder, null);
    }

    @Override
    public void onLoadFinished(@NonNull Loader<Cursor> loader, Cursor cursor) {
        if (cursor == null || cursor.isClosed()) {
            listener.onDataLoadedWithError();
            return;
        }
        ArrayList<GOUtils.BaseType> rows = new ArrayList<>();
        // The loader can deliver its kept cursor again after a restart, with the position left at
        // the end; rewinding makes every delivery read all rows.
        cursor.moveToPosition(-1);
        while (cursor.moveToNext()) {
            rows.add(new GODatabaseHashMap(cursor, getDefaultObjectType()));
        }
        onDataReady(rows);
    }

    /**
     * Subclasses may override this to filter or reorder the rows before the listener sees them.
     */
    protected void onDataReady(ArrayList<GOUtils.BaseType> data) {
        listener.onDataLoaded(data);
    }

    @Override
    public void onLoaderReset(@NonNull Loader<Cursor> loader) {
    }
}
