package com.allevan.android.goevent.stubserver;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;
import com.sun.net.httpserver.HttpExchange;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the music recommender API (GOWebServiceUtils.MR_BASE_URL), served by
 * {@link StubHost}. Its catalogue is the artists of the app's bundled schedule.sql with their
 * styles. A POST to `.../recommendations/` (anonymous or `user-N`) reads the form's `data`
 * ({"facebook_likes":[{"name"}],"favorites":[{"type":2,"id"}]}): the favorite artists and the
 * liked names that are festival artists are the sources; every other artist sharing a style with
 * them is recommended, scored by the share of its styles the sources have, a perfect match when
 * they have all of them, `from` the sources sharing a style. An unknown favorite id is a 422, a
 * body that is not that JSON a 400. A POST to `.../user-N/likes/` answers {"facebook_likes":[{"name"}]}
 * for the posted `data` {"facebook_user":{"access_token"}}: Facebook is not rebuilt, so the likes are
 * those given to {@link #likes} for that token (an unknown token is a 401). Other paths are 404. Runs under Robolectric (it reads the
 * catalogue with android.database.sqlite).
 */
public class RecommenderApi {

    private static final class Artist {
        final long id;
        final String title;
        final Set<String> styles = new HashSet<>();

        Artist(long id, String title, String styles) {
            this.id = id;
            this.title = title;
            for (String style : (styles == null ? "" : styles).split(",")) {
                if (!style.trim().isEmpty()) {
                    this.styles.add(style.trim().toLowerCase(Locale.ROOT));
                }
            }
        }
    }

    private final Map<Long, Artist> catalogue = new LinkedHashMap<>();
    private final Map<String, String[]> likes = new ConcurrentHashMap<>();

    public RecommenderApi(Context context) throws IOException {
        try (SQLiteDatabase db = SQLiteDatabase.create(null)) {
            GOSQLiteProvider.runBundledScript(context, db);
            try (Cursor cursor = db.rawQuery("SELECT _id, title, styles FROM Artists", null)) {
                while (cursor.moveToNext()) {
                    catalogue.put(cursor.getLong(0), new Artist(cursor.getLong(0), cursor.getString(1), cursor.getString(2)));
                }
            }
        }
    }

    public StubHost start() throws Exception {
        return new StubHost().serve(new URL(GOWebServiceUtils.MR_BASE_URL).getPath(), this::answer).start();
    }

    private void answer(HttpExchange exchange) throws IOException {
        if ("POST".equals(exchange.getRequestMethod()) && exchange.getRequestURI().getPath().matches(".*/user-\\d+/likes/")) {
            answerLikes(exchange);
            return;
        }
        if (!"POST".equals(exchange.getRequestMethod()) || !exchange.getRequestURI().getPath().endsWith("/recommendations/")) {
            StubHost.send(exchange, 404, new byte[0]);
            return;
        }
        String data = StubHost.formField(exchange, "data");
        try {
            JSONObject request = new JSONObject(data == null ? "" : data);
            Map<Artist, JSONObject> sources = new LinkedHashMap<>();
            JSONArray favorites = request.getJSONArray("favorites");
            for (int i = 0; i < favorites.length(); ++i) {
                Artist artist = catalogue.get(favorites.getJSONObject(i).getLong("id"));
                if (artist == null) {
                    StubHost.send(exchange, 422, "unknown favorite".getBytes(StandardCharsets.UTF_8));
                    return;
                }
                sources.put(artist, new JSONObject().put("title", artist.title).put("origin", "favorites")
                        .put("id", artist.id).put("type", 2));
            }
            JSONArray likes = request.getJSONArray("facebook_likes");
            for (int i = 0; i < likes.length(); ++i) {
                String name = likes.getJSONObject(i).getString("name");
                for (Artist artist : catalogue.values()) {
                    if (artist.title.equalsIgnoreCase(name.trim()) && !sources.containsKey(artist)) {
                        sources.put(artist, new JSONObject().put("title", name).put("origin", "facebook"));
                    }
                }
            }
            StubHost.send(exchange, 200, recommend(sources).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            StubHost.send(exchange, 400, e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The likes that Facebook would give the server for this access token.
     */
    public RecommenderApi likes(String accessToken, String... names) {
        likes.put(accessToken, names);
        return this;
    }

    private void answerLikes(HttpExchange exchange) throws IOException {
        try {
            String token = new JSONObject(String.valueOf(StubHost.formField(exchange, "data")))
                    .getJSONObject("facebook_user").getString("access_token");
            if (!likes.containsKey(token)) {
                StubHost.send(exchange, 401, "unknown access token".getBytes(StandardCharsets.UTF_8));
                return;
            }
            JSONArray names = new JSONArray();
            for (String name : likes.get(token)) {
                names.put(new JSONObject().put("name", name));
            }
            StubHost.send(exchange, 200, new JSONObject().put("facebook_likes", names).toString().getBytes(StandardCharsets.UTF_8));
        } catch (JSONException e) {
            StubHost.send(exchange, 400, e.getMessage().getBytes(StandardCharsets.UTF_8));
        }
    }

    private JSONObject recommend(Map<Artist, JSONObject> sources) throws JSONException {
        List<JSONObject> recommendations = new ArrayList<>();
        for (Artist candidate : catalogue.values()) {
            if (sources.containsKey(candidate)) {
                continue;
            }
            Set<String> shared = new HashSet<>();
            JSONArray from = new JSONArray();
            for (Map.Entry<Artist, JSONObject> source : sources.entrySet()) {
                Set<String> common = new HashSet<>(candidate.styles);
                common.retainAll(source.getKey().styles);
                if (!common.isEmpty()) {
                    shared.addAll(common);
                    from.put(source.getValue());
                }
            }
            if (!shared.isEmpty()) {
                recommendations.add(new JSONObject().put("id", candidate.id).put("type", 2).put("title", candidate.title)
                        .put("score", (double) shared.size() / candidate.styles.size())
                        .put("perfect_match", shared.size() == candidate.styles.size())
                        .put("from", from));
            }
        }
        recommendations.sort((a, b) -> Double.compare(b.optDouble("score"), a.optDouble("score")));
        return new JSONObject().put("recommendations", new JSONArray(recommendations));
    }
}
