/*
 * Calls MusicRecommenderService.onHandleIntent directly with an ACTION_FETCH_RECOMMENDATIONS
 * intent while a RecommenderApi stub host runs, and records every result code sent to the status
 * receiver in codes, in order. Afterwards the tests check the has-results flag in
 * SecureSharedPreferences and the rows the service wrote to the Recommendations content provider.
 */
package com.allevan.android.goevent.modules.recommender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.allevan.android.goevent.goframework.provider.UserDataContract;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.stubserver.RecommenderApi;
import com.allevan.android.goevent.stubserver.StubHost;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Runs the recommender service against the recommender API stand-in (stubs/server) on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicRecommenderServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * JUnit builds a new instance for each test, so codes starts empty in each one.
     */
    private final List<Integer> codes = new ArrayList<>();

    /**
     * likes may be null and favorites are artist ids as strings; the codes are collected through a
     * ResultReceiver.
     */
    private void fetch(String[] likes, String... favorites) throws Exception {
        Intent intent = new Intent(MusicRecommenderService.ACTION_FETCH_RECOMMENDATIONS)
                .putExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        codes.add(resultCode);
                    }
                })
                .putExtra(MusicRecommenderService.EXTRA_LIKES, likes)
                .putExtra(MusicRecommenderService.EXTRA_FAVORITES, favorites);
        try (StubHost host = new RecommenderApi(context).start()) {
            Robolectric.buildService(MusicRecommenderService.class).create().get().onHandleIntent(intent);
        }
    }

    private boolean hasResults() {
        // The flag defaults to false, so a missing key counts as no stored results.
        return new SecureSharedPreferences("goevent", context).getBoolean(GOUtils.getMusicRecommenderHasResults(), false);
    }

    @Test
    public void favoritesAndLikesGiveStoredRecommendations() throws Exception {
        // The Lumberjacks (Rock, Garage) as a favorite, Nova Pulse (Electro, House) as a like.
        fetch(new String[]{"Nova Pulse"}, "1");

        // Exactly two codes arrive, the parsing code first and then the recommendations code.
        assertEquals(List.of(MusicRecommenderService.RESULT_CODE_RECOMMENDATIONS_PARSING,
                MusicRecommenderService.RESULT_CODE_RECOMMENDATIONS), codes);
        assertTrue(hasResults());
        Map<String, String> rows = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(UserDataContract.Recommendations.CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // Each row is keyed by title as "PerfectMatch ReferencedBy PhotoSuffix". The
                // LinkedHashMap keeps the cursor's order, so the first key is the first stored
                // row; a repeated title would overwrite the earlier entry.
                rows.put(cursor.getString(cursor.getColumnIndex("Title")), cursor.getInt(cursor.getColumnIndex("PerfectMatch"))
                        + " " + cursor.getString(cursor.getColumnIndex("ReferencedBy"))
                        + " " + cursor.getString(cursor.getColumnIndex("PhotoSuffix")));
            }
        }
        // Perfect matches first; the like reaches the server alongside the favorites.
        assertEquals("Zebra Crossing", rows.keySet().iterator().next());
        // Zebra Crossing is a perfect match (1) referenced by the favorite The Lumberjacks, with
        // photo suffix zebra_crossing.
        assertEquals("1 The Lumberjacks zebra_crossing", rows.get("Zebra Crossing"));
        assertEquals("0 Nova Pulse aurora_lights", rows.get("Aurora Lights"));
        // The liked artist itself is not among the recommendations.
        assertFalse(rows.containsKey("Nova Pulse"));
    }

    @Test
    public void serverErrorAnswersFailAndStoresNothing() throws Exception {
        // An unknown favorite id makes the server refuse the request: the only code is FAIL, the
        // flag stays unset and no rows are stored.
        fetch(null, "999");

        assertEquals(List.of(MusicRecommenderService.RESULT_CODE_FAIL), codes);
        assertFalse(hasResults());
        try (Cursor cursor = context.getContentResolver().query(UserDataContract.Recommendations.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
