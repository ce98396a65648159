package com.allevan.android.goevent.modules.base.audio.streamingservice.deezer;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import com.allevan.android.goevent.goframework.audio.GOAudioTrackItem;
import com.allevan.android.goevent.goframework.manager.GOAudioManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Syncs the tracks of a Deezer playlist URL (the Deezer API's JSON, tracks under "data") into
 * the audio manager's items, and keeps its JSON for the next start ({@link #restoreTracks}). A
 * failed sync keeps the items there were.
 */
public class DeezerService extends IntentService {

    public static final String EXTRA_URL = "com.allevan.android.goevent.service.URL";
    private static final String PREFERENCES = "deezer_playlist";
    private static final String KEY_JSON = "json";

    public DeezerService() {
        super(DeezerService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null intent, or one without EXTRA_URL, syncs nothing.
        String url = intent == null ? null : intent.getStringExtra(EXTRA_URL);
        if (url == null) {
            return;
        }
        try {
            String json = download(url);
            List<GOAudioTrackItem> tracks = parseTracks(json);
            // The JSON is saved only after it parses, so what restoreTracks reads parsed once
            // already.
            getSharedPreferences(PREFERENCES, MODE_PRIVATE).edit().putString(KEY_JSON, json).apply();
            // The items are replaced only on success. A failed download or parse leaves the old
            // ones.
            GOAudioManager.setItems(tracks);
        } catch (IOException | JSONException e) {
            // Nothing synced.
        }
    }

    /**
     * Puts the tracks of the last synced playlist in the audio manager; the app does it as it starts.
     */
    public static void restoreTracks(Context context) {
        try {
            // With nothing saved, the default holds an empty "data", so the manager gets an empty
            // list.
            GOAudioManager.setItems(parseTracks(context.getSharedPreferences(PREFERENCES, MODE_PRIVATE).getString(KEY_JSON, "{\"data\":[]}")));
        } catch (JSONException e) {
            // Only parsed JSON is kept.
        }
    }

    private static String download(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // read(buffer) returns at least one byte or -1 at the end of the stream, so the loop
            // ends only at the end.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString(StandardCharsets.UTF_8.name());
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Tracks without a preview URL can't be played here and are left out.
     */
    static List<GOAudioTrackItem> parseTracks(String json) throws JSONException {
        JSONArray data = new JSONObject(json).getJSONArray("data");
        List<GOAudioTrackItem> tracks = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            JSONObject track = data.getJSONObject(i);
            // A missing preview and an empty one both come out empty, and both tracks are skipped.
            String preview = track.optString("preview");
            if (!preview.isEmpty()) {
                JSONObject artist = track.optJSONObject("artist");
                // A track without an "artist" object gets an empty artist name.
                tracks.add(new GOAudioTrackItem(preview, track.optString("title"), artist == null ? "" : artist.optString("name")));
            }
        }
        return tracks;
    }
}
