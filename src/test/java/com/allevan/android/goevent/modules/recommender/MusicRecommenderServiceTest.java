package com.allevan.android.goevent.modules.recommender;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.allevan.android.goevent.goframework.facebook.GOFacebook;
import com.allevan.android.goevent.goframework.manager.GOAccountManager;
import com.allevan.android.goevent.goframework.provider.UserDataContract;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.stubserver.AccountApi;
import com.allevan.android.goevent.stubserver.RecommenderApi;
import com.allevan.android.goevent.stubserver.StubHost;

import com.facebook.AccessToken;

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
 * Runs the recommender service against the recommender and account API stand-ins (stubs/server) on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public class MusicRecommenderServiceTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final List<Integer> codes = new ArrayList<>();

    private final List<Bundle> results = new ArrayList<>();

    private void handle(Intent intent) {
        Robolectric.buildService(MusicRecommenderService.class).create().get().onHandleIntent(intent
                .putExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER", new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        codes.add(resultCode);
                        results.add(resultData);
                    }
                }));
    }

    private void fetch(String[] likes, String... favorites) throws Exception {
        try (StubHost host = new RecommenderApi(context).start()) {
            handle(new Intent(MusicRecommenderService.ACTION_FETCH_RECOMMENDATIONS)
                    .putExtra(MusicRecommenderService.EXTRA_LIKES, likes)
                    .putExtra(MusicRecommenderService.EXTRA_FAVORITES, favorites));
        }
    }

    private Map<String, String> recommendations() {
        Map<String, String> rows = new LinkedHashMap<>();
        try (Cursor cursor = context.getContentResolver().query(UserDataContract.Recommendations.CONTENT_URI, null, null, null, null)) {
            while (cursor.moveToNext()) {
                rows.put(cursor.getString(cursor.getColumnIndex("Title")), cursor.getInt(cursor.getColumnIndex("PerfectMatch"))
                        + " " + cursor.getString(cursor.getColumnIndex("ReferencedBy"))
                        + " " + cursor.getString(cursor.getColumnIndex("PhotoSuffix")));
            }
        }
        return rows;
    }

    private boolean hasResults() {
        return new SecureSharedPreferences("goevent", context).getBoolean(GOUtils.getMusicRecommenderHasResults(), false);
    }

    @Test
    public void favoritesAndLikesGiveStoredRecommendations() throws Exception {
        // The Lumberjacks (Rock, Garage) as a favorite, Nova Pulse (Electro, House) as a like.
        fetch(new String[]{"Nova Pulse"}, "1");

        assertEquals(List.of(MusicRecommenderService.RESULT_CODE_RECOMMENDATIONS_PARSING,
                MusicRecommenderService.RESULT_CODE_RECOMMENDATIONS), codes);
        assertTrue(hasResults());
        Map<String, String> rows = recommendations();
        // Perfect matches first; the like reaches the server alongside the favorites.
        assertEquals("Zebra Crossing", rows.keySet().iterator().next());
        assertEquals("1 The Lumberjacks zebra_crossing", rows.get("Zebra Crossing"));
        assertEquals("0 Nova Pulse aurora_lights", rows.get("Aurora Lights"));
        assertFalse(rows.containsKey("Nova Pulse"));
    }

    @Test
    public void facebookLikesFromTheAccountLoginFeedTheRecommendations() throws Exception {
        GOFacebook.from(context);
        AccessToken.setCurrentAccessToken(new AccessToken("fb-token", "app", "user", null, null, null, null, null, null, null));
        try (StubHost host = new AccountApi().serveOn(new RecommenderApi(context).likes("fb-token", "Nova Pulse", "Le Bistrot").start())) {
            handle(new Intent(MusicRecommenderService.ACTION_FETCH_FB_LIKES).putExtra(MusicRecommenderService.EXTRA_USE_FACEBOOK, true));
            String[] likes = results.get(0).getStringArray(MusicRecommenderService.RESULT_BUNDLE_LIKES);
            assertArrayEquals(new String[]{"Nova Pulse", "Le Bistrot"}, likes);
            handle(new Intent(MusicRecommenderService.ACTION_FETCH_RECOMMENDATIONS)
                    .putExtra(MusicRecommenderService.EXTRA_USE_FACEBOOK, true).putExtra(MusicRecommenderService.EXTRA_LIKES, likes));
        } finally {
            AccessToken.setCurrentAccessToken(null);
        }

        assertEquals(1, GOAccountManager.from(context).getUserProjectId());
        assertEquals(List.of(MusicRecommenderService.RESULT_CODE_LIKES, MusicRecommenderService.RESULT_CODE_RECOMMENDATIONS_PARSING,
                MusicRecommenderService.RESULT_CODE_RECOMMENDATIONS), codes);
        assertEquals("0 Nova Pulse aurora_lights", recommendations().get("Aurora Lights"));
        assertFalse(recommendations().containsKey("Zebra Crossing"));
    }

    @Test
    public void serverErrorAnswersFailAndStoresNothing() throws Exception {
        fetch(null, "999");

        assertEquals(List.of(MusicRecommenderService.RESULT_CODE_FAIL), codes);
        assertFalse(hasResults());
        try (Cursor cursor = context.getContentResolver().query(UserDataContract.Recommendations.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, cursor.getCount());
        }
    }
}
