/*
 * Exercises the user-data content provider through the application ContentResolver. It covers
 * markers inserted, updated by bulkInsert and deleted; favorite actions that replace an earlier
 * row for the same object and type; and recommendations listed with the titles that reference
 * them. It also checks that MIME types come from UserDataContract, that unsupported URIs or
 * operations throw UnsupportedOperationException, and that the contract's URI builders return null
 * for ids below one. The private helpers build the ContentValues rows each table expects.
 */
package com.allevan.android.goevent.goframework.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserDataProviderTest {

    private ContentResolver resolver;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /**
     * timestamp is fixed at 1000 and must_sync at 1, so rows differ only in object id, type and
     * the added flag.
     */
    private static ContentValues favorite(long id, int type, int added) {
        ContentValues values = new ContentValues();
        values.put("object_id", id);
        values.put("type", type);
        values.put("timestamp", 1000L);
        values.put("must_sync", 1);
        values.put("added", added);
        return values;
    }

    /**
     * Queries all columns and closes the cursor through try-with-resources. A null selection
     * counts every row of the table.
     */
    private int count(Uri uri, String selection, String... args) {
        try (Cursor cursor = resolver.query(uri, null, selection, args, null)) {
            return cursor.getCount();
        }
    }

    @Test
    public void markersAreInsertedUpdatedInBulkAndDeleted() {
        ContentValues values = new ContentValues();
        values.put("title", "Entrance");
        Uri uri = resolver.insert(UserDataContract.Markers.CONTENT_URI, values);
        // The provider returns the new row's id as the last path segment of the inserted URI.
        long id = Long.parseLong(uri.getLastPathSegment());

        ContentValues change = new ContentValues();
        change.put("_id", id);
        change.put("title", "Main entrance");
        // A row carrying an existing _id is expected to update that marker rather than add one:
        // bulkInsert returns 1 and the title reads "Main entrance" afterwards.
        assertEquals(1, resolver.bulkInsert(UserDataContract.Markers.CONTENT_URI, new ContentValues[]{change}));
        try (Cursor cursor = resolver.query(UserDataContract.Markers.CONTENT_URI, new String[]{"title"}, "_id=?",
                new String[]{String.valueOf(id)}, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals("Main entrance", cursor.getString(0));
        }

        assertEquals(1, resolver.delete(UserDataContract.Markers.CONTENT_URI, "_id=?", new String[]{String.valueOf(id)}));
        // Deleting the only marker leaves zero rows.
        assertEquals(0, count(UserDataContract.Markers.CONTENT_URI, null));
    }

    @Test
    public void favoriteActionsReplaceTheSameObjectAndAreUpdatedAndDeleted() {
        resolver.insert(UserDataContract.FavoriteActions.CONTENT_URI, favorite(7, 2, 1));
        // Worked case: (7,2) is sent again and replaces the first row, while (8,2) and (7,1) are
        // new. That gives 3 rows, and because the replacing row has added=0, exactly one row
        // matches object 7, type 2, added 0.
        resolver.bulkInsert(UserDataContract.FavoriteActions.CONTENT_URI,
                new ContentValues[]{favorite(7, 2, 0), favorite(8, 2, 1), favorite(7, 1, 1)});
        assertEquals(3, count(UserDataContract.FavoriteActions.CONTENT_URI, null));
        assertEquals(1, count(UserDataContract.FavoriteActions.CONTENT_URI, "object_id=? AND type=? AND added=0", "7", "2"));

        ContentValues synced = new ContentValues();
        synced.put("must_sync", 0);
        // A null selection updates all three rows.
        assertEquals(3, resolver.update(UserDataContract.FavoriteActions.CONTENT_URI, synced, null, null));

        // An empty selection deletes every favorite action.
        assertEquals(3, resolver.delete(UserDataContract.FavoriteActions.CONTENT_URI, null, null));
    }

    @Test
    public void recommendationsListOnlyReferencedOnesPerfectMatchesFirst() {
        // The expected order is perfect match first, then by score descending: Perfect (0.1,
        // perfect) before High (0.9) before Low (0.2). "Unreferenced" is perfect with the top
        // score but has no referencing row, so it is left out of the list.
        insertRecommendation(1, 2, "Low", 0.2, 0);
        insertRecommendation(2, 2, "Perfect", 0.1, 1);
        insertRecommendation(3, 2, "High", 0.9, 0);
        insertRecommendation(4, 2, "Unreferenced", 1.0, 1);
        // Band A references recommendations 1 and 2, Band B references 2 and Band C references 3.
        // Recommendation 2 therefore lists "Band A, Band B", and all rows use recommended_type 2
        // to match the recommendations' type.
        insertFrom("Band A", 1);
        insertFrom("Band A", 2);
        insertFrom("Band B", 2);
        insertFrom("Band C", 3);

        try (Cursor cursor = resolver.query(UserDataContract.Recommendations.CONTENT_URI, null, null, null, null)) {
            assertEquals(3, cursor.getCount());
            // The provider's list uses capitalised column names such as "Title" and
            // "ReferencedBy".
            int title = cursor.getColumnIndex("Title");
            int referencedBy = cursor.getColumnIndex("ReferencedBy");
            cursor.moveToNext();
            assertEquals("Perfect", cursor.getString(title));
            // Referencing titles are joined with ", " in insertion order.
            assertEquals("Band A, Band B", cursor.getString(referencedBy));
            cursor.moveToNext();
            assertEquals("High", cursor.getString(title));
            cursor.moveToNext();
            assertEquals("Low", cursor.getString(title));
        }
    }

    private void insertRecommendation(long id, int type, String title, double score, int perfect) {
        ContentValues values = new ContentValues();
        values.put("object_id", id);
        values.put("type", type);
        values.put("title", title);
        values.put("score", score);
        values.put("perfect_match", perfect);
        resolver.insert(UserDataContract.Recommendations.CONTENT_URI, values);
    }

    /**
     * origin is the same fixed value for every referencing row; only the title and the recommended
     * id vary.
     */
    private void insertFrom(String title, long recommendedId) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("origin", "facebook");
        values.put("recommended_id", recommendedId);
        values.put("recommended_type", 2);
        resolver.insert(UserDataContract.RecommendationsFroms.CONTENT_URI, values);
    }

    @Test
    public void typesComeFromTheContractAndUnknownUrisAreRefused() {
        // getType returns the contract's CONTENT_TYPE constants for both the recommendations table
        // and the referencing table.
        assertEquals(UserDataContract.Recommendations.CONTENT_TYPE, resolver.getType(UserDataContract.Recommendations.CONTENT_URI));
        assertEquals(UserDataContract.RecommendationsFroms.CONTENT_TYPE, resolver.getType(UserDataContract.RecommendationsFroms.CONTENT_URI));
        Uri withId = UserDataContract.Markers.buildMarkerUri(3);
        // The builder accepts id 3, but the provider refuses a query on a marker URI with an id
        // segment. An update on the recommendations URI is refused as well.
        assertThrows(UnsupportedOperationException.class, () -> resolver.query(withId, null, null, null, null));
        assertThrows(UnsupportedOperationException.class,
                () -> resolver.update(UserDataContract.Recommendations.CONTENT_URI, new ContentValues(), null, null));
    }

    @Test
    public void uriBuildersRefuseIdsBelowOne() {
        // Ids 0 and -1 give null instead of a URI.
        assertNull(UserDataContract.Markers.buildMarkerUri(0));
        assertNull(UserDataContract.FavoriteActions.buildFavoritesUri(-1));
        assertNull(UserDataContract.Recommendations.buildRecommendationsUri(0));
        // A valid id is appended as a path segment to the table's URI.
        assertEquals("content://com.allevan.android.garorock.userdata/recommendationsfroms/1",
                UserDataContract.RecommendationsFroms.buildRecommendationsUri(1).toString());
        // The same id under different tables gives different URIs.
        assertFalse(UserDataContract.Markers.buildMarkerUri(1).equals(UserDataContract.FavoriteActions.buildFavoritesUri(1)));
    }
}
