/*
 * Creates the local SQLite file userdata.db with four tables: markers, favorite actions,
 * recommendations, and the entries each recommendation comes from. SQLiteOpenHelper calls onCreate
 * once, when the file is first opened and does not yet exist, and the schema stays at version 1.
 */
package com.allevan.android.goevent.goframework.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The user's own data behind {@link UserDataProvider}: map markers, favorite actions and music
 * recommendations with the entries they come from.
 */
public class UserDataDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "userdata.db";
    /**
     * Raising this number is what makes SQLiteOpenHelper call onUpgrade on devices that already
     * hold the file.
     */
    private static final int DATABASE_VERSION = 1;

    public UserDataDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE Markers ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "title TEXT,"
                + "latitude REAL,"
                + "longitude REAL)");
        // The unique pair with ON CONFLICT REPLACE keeps one row per object_id and type: inserting
        // a second favorite for object 5 of type 2 deletes the old row and stores the new one
        // under a fresh _id.
        db.execSQL("CREATE TABLE FavoriteActions ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "object_id INTEGER NOT NULL,"
                + "type INTEGER NOT NULL,"
                + "timestamp INTEGER,"
                + "must_sync INTEGER,"
                + "added INTEGER,"
                + "UNIQUE (object_id, type) ON CONFLICT REPLACE)");
        db.execSQL("CREATE TABLE Recommendations ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "object_id INTEGER NOT NULL,"
                + "type INTEGER NOT NULL,"
                + "title TEXT,"
                + "photo_suffix TEXT,"
                + "score REAL,"
                + "perfect_match INTEGER)");
        db.execSQL("CREATE TABLE RecommendationsFroms ("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id INTEGER,"
                + "type INTEGER,"
                + "title TEXT,"
                + "origin TEXT,"
                + "recommended_id INTEGER NOT NULL,"
                + "recommended_type INTEGER NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
