/*
 * Background handler for two intent actions, reporting back through the ResultReceiver in the
 * intent's STATUS_RECEIVER extra; without a receiver nothing is done. ACTION_FETCH_FB_LIKES posts
 * the current Facebook access token for the user's project and returns the parsed like names with
 * RESULT_CODE_LIKES. ACTION_FETCH_RECOMMENDATIONS posts likes, favorite artist ids and extra
 * artist names as JSON, sends RESULT_CODE_RECOMMENDATIONS_PARSING, replaces the stored
 * recommendations and their source rows, sets the has-results preference when at least one
 * recommendation was stored, and finally sends RESULT_CODE_RECOMMENDATIONS. Exceptions inside
 * either fetch are reported as RESULT_CODE_FAIL.
 */
package com.allevan.android.goevent.modules.recommender;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.facebook.AccessToken;
import com.allevan.android.goevent.gcframework.sqlite.GCCursor;
import com.allevan.android.goevent.gcframework.sqlite.GCSQLiteUtils;
import com.allevan.android.goevent.goframework.GOAccountService;
import com.allevan.android.goevent.goframework.facebook.GOFacebook;
import com.allevan.android.goevent.goframework.manager.GOAccountManager;
import com.allevan.android.goevent.goframework.provider.UserDataContract;
import com.allevan.android.goevent.goframework.security.SecureSharedPreferences;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOUtils;
import com.allevan.android.goevent.goframework.util.GOWebServiceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MusicRecommenderService extends GOAccountService {

    private static final String LOG_TAG = MusicRecommenderService.class.getSimpleName();


    public static final String EXTRA_LIKES = "com.allevan.android.goevent.extra.LIKES";
    public static final String EXTRA_DEEZER_ARTISTS = "com.allevan.android.goevent.extra.DEEZER_LIKES";
    /**
     * Each entry must be a numeric artist id: buildRecommendationsBody parses it with
     * Integer.parseInt, and one non-numeric entry fails the whole request.
     */
    public static final String EXTRA_FAVORITES = "com.allevan.android.goevent.extra.FAVORITES";
    /**
     * Decides whether a Facebook login is attempted and whether recommendations go to the per-user
     * URL.
     */
    public static final String EXTRA_USE_FACEBOOK = "com.allevan.android.goevent.extra.USE_FACEBOOK";


    public static final String ACTION_FETCH_FB_LIKES = "com.allevan.android.goevent.action.FETCH_FB_LIKES";
    public static final String ACTION_FETCH_RECOMMENDATIONS = "com.allevan.android.goevent.action.FETCH_RECOMMENDATIONS";

    public static final String RESULT_BUNDLE_LIKES = "com.allevan.android.goevent.result.LIKES";

    /**
     * Codes passed to ResultReceiver.send; PARSING is an intermediate step that comes before the
     * final RECOMMENDATIONS code.
     */
    public static final int RESULT_CODE_FAIL = 0;
    public static final int RESULT_CODE_LIKES = 1;
    public static final int RESULT_CODE_RECOMMENDATIONS = 2;
    public static final int RESULT_CODE_RECOMMENDATIONS_PARSING = 3;


    /**
     * Overwritten by each intent in onHandleIntent before fetchRecommendations reads it.
     */
    private boolean useFacebook = false;

    public MusicRecommenderService() {
        super(LOG_TAG);
    }

    /**
     * Calls doGCLogin only while GOFacebook reports a connection; otherwise it does nothing and
     * the request goes ahead without it.
     */
    private void loginWithFacebook() {
        GOFacebook facebook = GOFacebook.from(getApplicationContext());
        if (facebook.isConnected()) {
            doGCLogin();
        }
    }

    /**
     * Expects an object whose facebook_likes array holds objects with a name, and returns the
     * names in array order, for example two entries give a two-element array. A missing key throws
     * JSONException, which fetchFacebookLikes reports as a failure.
     */
    private String[] parseFacebookLikes(final String content) throws JSONException {
        JSONObject rootJson = new JSONObject(content);
        JSONArray likesJson = rootJson.getJSONArray("facebook_likes");
        int length = likesJson.length();
        String[] likes = new String[length];

        for (int i = 0; i < length; ++i) {
            JSONObject likeJson = likesJson.getJSONObject(i);
            likes[i] = likeJson.getString("name");
        }

        return likes;
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ResultReceiver receiver = intent.getParcelableExtra("com.allevan.android.goevent.util.GCSyncService.STATUS_RECEIVER");
        if (receiver == null) {
            return;
        }

        useFacebook = intent.getBooleanExtra(EXTRA_USE_FACEBOOK, false);

        if (useFacebook) {
            loginWithFacebook();
        }

        // An action that matches neither constant does nothing and sends no result.
        if (intent.getAction().equals(ACTION_FETCH_FB_LIKES)) {
            fetchFacebookLikes(receiver);
        } else if (intent.getAction().equals(ACTION_FETCH_RECOMMENDATIONS)) {
            // Missing extras become null, which buildRecommendationsBody treats like an empty
            // array.
            String[] likes = intent.hasExtra(EXTRA_LIKES) ? intent.getStringArrayExtra(EXTRA_LIKES) : null;
            String[] favorites = intent.hasExtra(EXTRA_FAVORITES) ? intent.getStringArrayExtra(EXTRA_FAVORITES) : null;
            String[] deezerArtist = intent.hasExtra(EXTRA_DEEZER_ARTISTS) ? intent.getStringArrayExtra(EXTRA_DEEZER_ARTISTS) : null;
            fetchRecommendations(receiver, likes, favorites, deezerArtist);
        }
    }

    private void fetchFacebookLikes(ResultReceiver receiver) {
        GOAccountManager manager = GOAccountManager.from(this);

        // Without a project id above zero no request is made and the receiver gets no result at
        // all.
        if (manager.getUserProjectId() > 0) {

            FormBody.Builder requestFormBuilder = new FormBody.Builder();
            addBasePostParams(requestFormBuilder);

            // The access token is formatted into the facebook_user JSON object and added with
            // addEncoded, so the form builder does not encode it again.
            String postContent = String.format(Locale.US, "{\"facebook_user\":{\"access_token\":\"%s\"}}",
                    AccessToken.getCurrentAccessToken().getToken());
            requestFormBuilder.addEncoded("data", postContent);
            Request postRequest = new Request.Builder()
                    .url(String.format(Locale.US, GOWebServiceUtils.MR_FB_LIKES, manager.getUserProjectId()))
                    .post(requestFormBuilder.build())
                    .build();
            String[] likes = null;
            try {

                Response response = getHttpClient().newCall(postRequest).execute();
                // A non-success status closes the response and throws, so the catch below reports
                // RESULT_CODE_FAIL.
                if (!response.isSuccessful()) {
                    response.close();
                    throw new RuntimeException("Http error " + response.code() + " " + response.message());
                }

                likes = parseFacebookLikes(response.body().string());
                Bundle resultData = new Bundle();
                resultData.putStringArray(RESULT_BUNDLE_LIKES, likes);
                receiver.send(RESULT_CODE_LIKES, resultData);
            } catch (Exception e) {
                // Any exception from the call, the body read or the JSON parse ends up here.
                receiver.send(RESULT_CODE_FAIL, null);
            }
        }
    }

    private void fetchRecommendations(ResultReceiver receiver, String[] likes, String[] favorites, String[] deezerArtist) {

        int projectId = GOAccountManager.from(this).getUserProjectId();
        FormBody.Builder recommenderFormBuilder = new FormBody.Builder();
        String url;
        // Only the per-user endpoint gets the base post params; without Facebook or a project id
        // the generic URL is used without them.
        if (useFacebook && projectId > 0) {
            url = String.format(Locale.US, GOWebServiceUtils.MR_USER_RECOMMENDATIONS, projectId);
            addBasePostParams(recommenderFormBuilder);
        } else {
            url = GOWebServiceUtils.MR_RECOMMENDATIONS;
        }
        try {

            String objectsBody = buildRecommendationsBody(likes, favorites, deezerArtist);
            // add, unlike addEncoded, lets the form builder encode the JSON text.
            recommenderFormBuilder.add("data", objectsBody);

            Request recommenderRequest = new Request.Builder()
                    .url(url)
                    .post(recommenderFormBuilder.build())
                    .build();

            Response response = getHttpClient().newCall(recommenderRequest).execute();
            if (!response.isSuccessful()) {
                response.close();
                throw new RuntimeException("Http error " + response.code() + " " + response.message());
            }

            // Sent before the body is parsed and stored, so the caller hears of progress before
            // the final code.
            receiver.send(RESULT_CODE_RECOMMENDATIONS_PARSING, null);
            int count = storeRecommendations(response.body().string());
            // A count of zero leaves the preference as it was, although storeRecommendations has
            // already removed the old rows; the results fragment then shows its empty state once
            // its loader finds no rows.
            if (count > 0) {
                SecureSharedPreferences preferences = new SecureSharedPreferences("goevent", this);
                preferences.edit().putBoolean(GOUtils.getMusicRecommenderHasResults(), true).apply();
            }
            receiver.send(RESULT_CODE_RECOMMENDATIONS, null);

        } catch (Exception e) {
            receiver.send(RESULT_CODE_FAIL, null);
        }

    }

    /**
     * Builds {"facebook_likes":[...],"favorites":[...]}. For example likes ["A"], favorites ["12"]
     * and artists ["B"] give facebook_likes [{"name":"A"},{"name":"B"}] and favorites
     * [{"type":ARTIST,"id":12}].
     */
    private String buildRecommendationsBody(String[] likes, String[] favorites, String[] deezerArtist) throws JSONException {
        JSONObject requestJson = new JSONObject();
        JSONArray likesJson = new JSONArray();
        JSONObject likeJson;

        if (likes != null) {
            if (likes.length > 0) {
                for (String likeString : likes) {
                    likeJson = new JSONObject();
                    likeJson.put("name", likeString);
                    likesJson.put(likeJson);
                }
            }
        }

        requestJson.put("facebook_likes", likesJson);
        JSONArray favsJson = new JSONArray();
        if (favorites != null) {
            if (favorites.length > 0) {
                for (String favorite : favorites) {
                    // Integer.parseInt throws NumberFormatException, not JSONException, and
                    // fetchRecommendations' catch turns it into RESULT_CODE_FAIL.
                    favsJson.put(new JSONObject()
                            .put("type", GOUtils.BaseType.ARTIST)
                            .put("id", Integer.parseInt(favorite)));
                }
            }
        }

        requestJson.put("favorites", favsJson);

        // The Deezer artists join the likes array already under "facebook_likes", so both reach the
        // server.
        if (deezerArtist != null) {
            if (deezerArtist.length > 0) {
                for (String artist : deezerArtist) {
                    likesJson.put(new JSONObject().put("name", artist));
                }
            }
        }

        return requestJson.toString();
    }

    /**
     * Parses every recommendation before touching the stored data, so a JSON error leaves the
     * existing rows in place; only after parsing succeeds are both tables cleared and refilled.
     */
    private int storeRecommendations(final String content) throws JSONException {

        JSONObject contentJson = new JSONObject(content);
        JSONArray recommendationsJson = contentJson.getJSONArray("recommendations");
        int length = recommendationsJson.length();
        List<ContentValues> recommendationValues = new ArrayList<>(length);
        List<ContentValues> fromsValues = new ArrayList<>();
        JSONObject eventJson;
        JSONObject fromJson;
        ContentValues values;
        ContentValues fromValues;
        SQLiteDatabase database = GOSQLiteProvider.getInstance(this).getDatabase();

        for (int i = 0; i < length; ++i) {

            values = new ContentValues();
            eventJson = recommendationsJson.getJSONObject(i);
            // id and type are required; a missing key throws and aborts the whole store.
            long eventId = eventJson.getLong("id");
            int eventType = eventJson.getInt("type");

            values.put("object_id", eventId);
            values.put("type", eventType);
            values.put("title", eventJson.getString("title"));
            values.put("score", eventJson.getDouble("score"));
            // The boolean is stored as the integer 1 or 0.
            values.put("perfect_match", eventJson.getBoolean("perfect_match") ? 1 : 0);

            // Reads the photo suffix from the local Artists table for the same id; when no row
            // matches, photo_suffix is simply left out. The id is a long, so only digits go into
            // the query.
            String query = String.format(Locale.US, "SELECT Artists.photo_suffix AS PhotoSuffix FROM Artists WHERE Artists._id = %1$s", eventId);
            Cursor cursor = GCSQLiteUtils.rawQuery(database, query);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    values.put("photo_suffix",
                            GCCursor.getString(cursor, "PhotoSuffix"));
                }
                cursor.close();
            }

            JSONArray fromsJson = eventJson.getJSONArray("from");
            int fromLength = fromsJson.length();
            // At most three source entries are kept per recommendation; five in the response keep
            // only the first three.
            fromLength = Math.min(3, fromLength);
            for (int j = 0; j < fromLength; ++j) {
                fromValues = new ContentValues();
                fromJson = fromsJson.getJSONObject(j);
                fromValues.put("title", fromJson.getString("title"));

                String origin = fromJson.getString("origin");
                fromValues.put("origin", origin);
                // Only sources with origin "favorites" carry an id and type; other origins store
                // just title and origin.
                if (origin.equals("favorites")) {
                    fromValues.put("id", fromJson.getLong("id"));
                    fromValues.put("type", fromJson.getInt("type"));
                }
                // Links each source row to its recommendation by id and type.
                fromValues.put("recommended_id", eventId);
                fromValues.put("recommended_type", eventType);

                fromsValues.add(fromValues);
            }
            recommendationValues.add(values);
        }

        // Source rows are deleted before recommendations, and both tables are emptied, so each
        // successful run replaces the previous results completely.
        getContentResolver().delete(UserDataContract.RecommendationsFroms.CONTENT_URI, null, null);
        getContentResolver().delete(UserDataContract.Recommendations.CONTENT_URI, null, null);

        getContentResolver().bulkInsert(UserDataContract.Recommendations.CONTENT_URI,
                recommendationValues.toArray(new ContentValues[recommendationValues.size()]));
        getContentResolver().bulkInsert(UserDataContract.RecommendationsFroms.CONTENT_URI,
                fromsValues.toArray(new ContentValues[fromsValues.size()]));

        // Returns the number of recommendations parsed, not a count reported back by bulkInsert.
        return recommendationValues.size();
    }
}
