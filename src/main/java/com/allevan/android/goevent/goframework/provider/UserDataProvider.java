/*
 * Content provider over the local user-data SQLite database. A UriMatcher maps four collection
 * paths to codes, and each CRUD method switches on that code; any other URI throws
 * UnsupportedOperationException. Selections go through GCSelectionBuilder, favorite actions are
 * written with INSERT OR REPLACE, and recommendations are read through one SQL query that pulls in
 * the titles of their RecommendationsFroms rows. Deletes, inserts and marker updates notify
 * observers of the request URI.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import com.allevan.android.goevent.gcframework.util.GCSelectionBuilder;

/**
 * Provider that stores {@link UserDataContract} data.
 * Data is inserted by the application
 */
@SuppressWarnings("TryFinallyCanBeTryWithResources")
public class UserDataProvider extends ContentProvider {

    private static final String TAG = UserDataProvider.class.getSimpleName();

    /**
     * Match codes returned by URI_MATCHER; only their distinctness matters.
     */
    private static final int MARKERS = 100;
    private static final int FAVORITE_ACTIONS = 400;
    private static final int RECOMMENDATIONS = 500;
    private static final int RECOMMENDATIONSFROMS = 600;

    private static final UriMatcher URI_MATCHER = buildUriMatcher();

    /**
     * Set in onCreate, which the platform runs before any query, insert, update or delete call
     * reaches the provider.
     */
    private UserDataDatabase database;

    /**
     * Build and return a {@link UriMatcher} that catches all {@link Uri}
     * variations supported by this {@link ContentProvider}.
     */
    private static UriMatcher buildUriMatcher() {
        // Only collection paths are registered. A URI with an id appended, such as one returned by
        // insert, gets NO_MATCH and is rejected by every method here.
        final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);
        final String authority = UserDataContract.CONTENT_AUTHORITY;

        matcher.addURI(authority, "markers", MARKERS);
        matcher.addURI(authority, "favorite_actions", FAVORITE_ACTIONS);
        matcher.addURI(authority, "recommendations", RECOMMENDATIONS);
        matcher.addURI(authority, "recommendationsfroms", RECOMMENDATIONSFROMS);

        return matcher;
    }

    @Override
    public int bulkInsert(Uri uri, ContentValues[] values) {
        final SQLiteDatabase db = database.getWritableDatabase();
        final int match = URI_MATCHER.match(uri);
        switch (match) {
            // Marker rows are not inserted here; instead, each value updates the existing row that
            // has the same _id. A value whose _id matches no row changes nothing, and a value
            // without _id throws NullPointerException at toString. The count returned is the
            // number of values, not the number of rows changed.
            case MARKERS: {
                db.beginTransaction();
                try {
                    for (ContentValues value : values) {
                        // Going through update also sends a change notification for each marker
                        // value.
                        update(uri, value, "_id=?", new String[]{value.getAsLong("_id").toString()});
                    }

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                return values.length;
            }
            // All favorite actions in the batch share one transaction. If any row throws,
            // setTransactionSuccessful is never reached and the whole batch rolls back.
            case FAVORITE_ACTIONS: {
                db.beginTransaction();
                try {
                    for (ContentValues value : values)
                        insertFavoriteAction(value, db);

                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }

                return values.length;
            }
            default: {
                // The ContentProvider default calls insert once per value, so recommendation
                // batches are written row by row without a shared transaction.
                return super.bulkInsert(uri, values);
            }
        }
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = database.getWritableDatabase();
        final int match = URI_MATCHER.match(uri);
        final GCSelectionBuilder builder = new GCSelectionBuilder();
        final int result;
        switch (match) {
            case MARKERS: {
                builder.table("Markers")
                        .where(selection, selectionArgs);
                result = builder.delete(db);
                break;
            }
            // An empty selection becomes object_id >= 0, which removes every row with a
            // non-negative object_id. Markers instead pass the selection through unchanged.
            case FAVORITE_ACTIONS: {
                builder.table("FavoriteActions")
                        .where(TextUtils.isEmpty(selection) ? "object_id >= 0" : selection, selectionArgs);
                result = builder.delete(db);
                break;
            }
            case RECOMMENDATIONS: {
                builder.table("Recommendations")
                        .where(TextUtils.isEmpty(selection) ? "object_id >= 0" : selection, selectionArgs);
                result = builder.delete(db);
                break;
            }
            case RECOMMENDATIONSFROMS: {
                builder.table("RecommendationsFroms")
                        .where(TextUtils.isEmpty(selection) ? "_id >= 0" : selection, selectionArgs);
                result = builder.delete(db);
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }

        // The notification uses the collection URI as given and is sent only after the delete; an
        // unmatched URI has already thrown before this point.
        notifyUriChanged(uri);
        return result;
    }

    @Override
    public String getType(Uri uri) {
        final int match = URI_MATCHER.match(uri);
        switch (match) {
            case MARKERS: {
                return UserDataContract.Markers.CONTENT_TYPE;
            }
            case FAVORITE_ACTIONS: {
                return UserDataContract.FavoriteActions.CONTENT_TYPE;
            }
            case RECOMMENDATIONS: {
                return UserDataContract.Recommendations.CONTENT_TYPE;
            }
            case RECOMMENDATIONSFROMS: {
                return UserDataContract.RecommendationsFroms.CONTENT_TYPE;
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        final SQLiteDatabase db = database.getWritableDatabase();
        final int match = URI_MATCHER.match(uri);
        Uri result = null;
        switch (match) {
            case MARKERS: {
                // insertOrThrow returns the new row id, so id 5 yields .../markers/5. A constraint
                // failure throws SQLException instead of returning.
                result = UserDataContract.Markers.buildMarkerUri(db.insertOrThrow("Markers", null, values));
                break;
            }
            case FAVORITE_ACTIONS: {
                // Favorite-action inserts produce no URI, so callers get null. The row may have
                // replaced an existing one.
                insertFavoriteAction(values, db);
                break;
            }
            case RECOMMENDATIONS: {
                result = UserDataContract.Recommendations.buildRecommendationsUri(db.insertOrThrow("Recommendations", null, values));
                break;
            }
            case RECOMMENDATIONSFROMS: {
                result = UserDataContract.RecommendationsFroms.buildRecommendationsUri(db.insertOrThrow("RecommendationsFroms", null, values));
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }

        if (uri != null) {
            notifyUriChanged(uri);
        }

        return result;
    }

    @Override
    public boolean onCreate() {
        database = new UserDataDatabase(getContext());

        return true;
    }

    /**
     * Projection, selection and sort order apply to markers and favorite actions only;
     * recommendations ignore all three, and the RecommendationsFroms path is not queryable here.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        final SQLiteDatabase db = database.getReadableDatabase();
        final int match = URI_MATCHER.match(uri);
        final GCSelectionBuilder builder = new GCSelectionBuilder();
        final Cursor result;
        switch (match) {
            case MARKERS: {
                builder.table("Markers")
                        .where(selection, selectionArgs);
                result = builder.query(db, projection, sortOrder);
                break;
            }
            case FAVORITE_ACTIONS: {
                builder.table("FavoriteActions")
                        .where(selection, selectionArgs);
                result = builder.query(db, projection, sortOrder);
                break;
            }
            case RECOMMENDATIONS: {
                result = queryRecommendations(db);
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }
        }

        return result;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        final SQLiteDatabase db = database.getReadableDatabase();
        final int match = URI_MATCHER.match(uri);
        final GCSelectionBuilder builder = new GCSelectionBuilder();
        int result = 0;
        // Only markers and favorite actions can be updated; the recommendation paths throw.
        switch (match) {
            case MARKERS: {
                builder.table("Markers").where(selection, selectionArgs);
                result = builder.update(db, values);
                break;
            }
            case FAVORITE_ACTIONS: {
                builder.table("FavoriteActions").where(selection, selectionArgs);
                result = builder.update(db, values);
                break;
            }
            default: {
                throw new UnsupportedOperationException("Unknown uri: " + uri);
            }

        }

        // Only marker updates notify observers here
        if (match == MARKERS) {
            notifyUriChanged(uri);
        }

        return result;
    }

    /**
     * Returns one row per recommendation, renaming object_id to _id because CursorAdapter requires
     * that column. ReferencedBy joins with ", " the titles of RecommendationsFroms rows that have
     * the same id and type. For object 12 of type 2 referenced by titles A and B, ReferencedBy is
     * "A, B". A recommendation with no such rows gets NULL and is filtered out. Perfect matches
     * come first, then higher scores.
     */
    private Cursor queryRecommendations(SQLiteDatabase db) {
        Cursor cursor = db.rawQuery("" +
                        "SELECT object_id AS _id," +
                        "type AS Type, " +
                        "title AS Title, " +
                        "photo_suffix AS PhotoSuffix, " +
                        "score AS Score, " +
                        "perfect_match AS PerfectMatch," +
                        " ( SELECT group_concat(RecommendationsFroms.title,', ') " +
                        " FROM RecommendationsFroms" +
                        " WHERE recommended_id = object_id AND " +
                        "recommended_type = Recommendations.type) AS ReferencedBy " +
                        "FROM Recommendations " +
                        "WHERE  ReferencedBy IS NOT NULL " +
                        " ORDER BY PerfectMatch DESC, Score DESC" +
                        "",
                null);
        return cursor;
    }

    /**
     * Keys missing from values bind as SQL NULL because ContentValues.get returns null for them,
     * and any other keys in values are ignored.
     */
    private void insertFavoriteAction(ContentValues values, SQLiteDatabase db) {
        db.execSQL(
                "INSERT OR REPLACE INTO " + "FavoriteActions" +
                        " (object_id,type,timestamp,must_sync,added) VALUES (?,?,?,?,?)",
                new Object[]{
                        values.get("object_id"),
                        values.get("type"),
                        values.get("timestamp"),
                        values.get("must_sync"),
                        values.get("added")
                });
    }

    /**
     * A null URI is ignored. Passing null as the observer means no registered observer is skipped.
     */
    private void notifyUriChanged(Uri uri) {
        if (uri != null) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
    }
}
