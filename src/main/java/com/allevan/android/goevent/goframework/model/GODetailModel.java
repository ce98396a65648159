package com.allevan.android.goevent.goframework.model;

import android.content.Context;
import android.database.Cursor;

import com.allevan.android.goevent.goframework.manager.GOTagManager;
import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;
import com.allevan.android.goevent.goframework.util.GOUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * What the detail screens show of an artist, an event or a venue: one row of its table in the
 * schedule database.
 */
public abstract class GODetailModel implements GOUtils.BaseType {

    private int id;
    private String title;
    private String subtitle;
    private String description;
    private String photoSuffix;
    private String photoCredit;
    private List<Link> links;
    private List<GOTagManager.Tag> tags;

    /**
     * Reads the row of the given table with that id; false when there is none.
     */
    protected boolean load(Context context, String table, int id) {
        try (Cursor cursor = GOSQLiteProvider.getInstance(context).getDatabase().rawQuery(
                "SELECT * FROM " + table + " WHERE _id = ?", new String[]{String.valueOf(id)})) {
            if (!cursor.moveToFirst()) {
                return false;
            }
            this.id = id;
            title = string(cursor, "title");
            subtitle = string(cursor, "subtitle");
            description = string(cursor, "description");
            photoSuffix = string(cursor, "photo_suffix");
            photoCredit = string(cursor, "photo_credit");
            links = new ArrayList<>();
            for (int i = 1; i <= 6; i++) {
                Link.addTo(links, string(cursor, "Link" + i));
            }
            tags = GOTagManager.from(context).getTags(string(cursor, "tags"));
            read(context, cursor);
            return true;
        }
    }

    /**
     * Reads the columns that only this kind of object has.
     */
    protected abstract void read(Context context, Cursor cursor);

    protected static String string(Cursor cursor, String column) {
        int index = cursor.getColumnIndex(column);
        return index < 0 ? null : cursor.getString(index);
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public String getPhotoSuffix() {
        return photoSuffix;
    }

    public String getPhotoCredit() {
        return photoCredit;
    }

    public List<Link> getLinks() {
        return links;
    }

    public List<GOTagManager.Tag> getTags() {
        return tags;
    }
}
