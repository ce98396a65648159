/*
 * Reads and writes favorites through the user-data content provider. toggleFavorite checks the
 * current state with getFavorites, inserts one favorite action row with the new state, and then
 * tells the registered listeners when an object was added. Shows, artists and events use the same
 * query with a different type. from keeps a single instance, replacing it for another application
 * context, and the listener list belongs to that instance.
 */
package com.allevan.android.goevent.goframework.manager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.provider.UserDataContract;
import com.allevan.android.goevent.goframework.util.GOUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The user's favorites, kept as favorite actions in the user-data provider: the last action on an
 * object says whether it was added or removed.
 */
public class GOFavoriteManager {

    public interface UserFavoriteListener {
        void onUserAddedAFavorite();
    }

    private static GOFavoriteManager instance;

    private final Context context;
    private final List<UserFavoriteListener> listeners = new ArrayList<>();

    private GOFavoriteManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GOFavoriteManager from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOFavoriteManager(context);
        }
        return instance;
    }

    public void addUserFavoriteListener(UserFavoriteListener listener) {
        // A listener already in the list (by equals) is not added twice, so it is called once per
        // added favorite.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeUserFavoriteListener(UserFavoriteListener listener) {
        listeners.remove(listener);
    }

    public Set<String> getShows() {
        return getFavorites(GOUtils.BaseType.SHOW);
    }

    public Set<String> getArtists() {
        return getFavorites(GOUtils.BaseType.ARTIST);
    }

    public Set<String> getEvents() {
        return getFavorites(GOUtils.BaseType.EVENT);
    }

    /**
     * The id is compared as text: 42 becomes "42", matching the strings that getFavorites
     * collects.
     */
    public boolean isFavorite(int type, int objectId) {
        return getFavorites(type).contains(String.valueOf(objectId));
    }

    /**
     * Adds the object to the favorites or removes it; returns whether it now is one. Adding tells
     * the listeners.
     */
    public boolean toggleFavorite(int type, int objectId) {
        boolean added = !isFavorite(type, objectId);
        ContentValues values = new ContentValues();
        values.put("object_id", objectId);
        values.put("type", type);
        values.put("timestamp", System.currentTimeMillis());
        // Each row is flagged for sync and stamped with the current time; added holds 1 for an add
        // and 0 for a remove.
        values.put("must_sync", 1);
        values.put("added", added ? 1 : 0);
        context.getContentResolver().insert(UserDataContract.FavoriteActions.CONTENT_URI, values);
        if (added) {
            // Iterating over a copy lets a listener remove itself in its callback without causing
            // a ConcurrentModificationException.
            for (UserFavoriteListener listener : new ArrayList<>(listeners)) {
                listener.onUserAddedAFavorite();
            }
        }
        return added;
    }

    /**
     * The ids as strings, as the recommender's SQL lists and requests use them.
     */
    private Set<String> getFavorites(int type) {
        Set<String> ids = new HashSet<>();
        try (Cursor cursor = context.getContentResolver().query(UserDataContract.FavoriteActions.CONTENT_URI,
                new String[]{"object_id"}, "type = ? AND added = 1", new String[]{String.valueOf(type)}, null)) {
            // The content resolver can return a null cursor; then the loop never runs and the set
            // stays empty.
            while (cursor != null && cursor.moveToNext()) {
                // Each id appears once in the set, even when several matching rows exist.
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }
}
