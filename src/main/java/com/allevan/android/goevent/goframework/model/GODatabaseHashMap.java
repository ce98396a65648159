package com.allevan.android.goevent.goframework.model;

import android.database.Cursor;

import com.allevan.android.goevent.goframework.util.GOUtils;

import java.util.HashMap;

/**
 * One row of a schedule query, by column name. Its base type is the row's ObjectType column, or
 * the default type when the query has none.
 */
public class GODatabaseHashMap extends HashMap<String, Object> implements GOUtils.BaseType {

    private final int baseType;

    /**
     * Copies every column at once, so the map outlives the cursor. The cursor must already be on a
     * row.
     */
    public GODatabaseHashMap(Cursor cursor, int defaultType) {
        for (int i = 0; i < cursor.getColumnCount(); i++) {
            switch (cursor.getType(i)) {
                case Cursor.FIELD_TYPE_INTEGER:
                    // Integers are kept as Long. getInteger narrows them with intValue, so values
                    // beyond the int range wrap.
                    put(cursor.getColumnName(i), cursor.getLong(i));
                    break;
                case Cursor.FIELD_TYPE_FLOAT:
                    put(cursor.getColumnName(i), cursor.getDouble(i));
                    break;
                case Cursor.FIELD_TYPE_NULL:
                    put(cursor.getColumnName(i), null);
                    break;
                default:
                    put(cursor.getColumnName(i), cursor.getString(i));
            }
        }
        Integer type = getInteger("ObjectType");
        // An ObjectType that is missing, NULL or not numeric falls back to defaultType.
        baseType = type == null ? defaultType : type;
    }

    @Override
    public int getBaseType() {
        return baseType;
    }

    /**
     * Null when the column is missing or NULL.
     */
    public String getString(String column) {
        Object value = get(column);
        // Numbers come back as text too, e.g. a stored 3 gives "3".
        return value == null ? null : value.toString();
    }

    /**
     * Null when the column is missing or NULL.
     */
    public Integer getInteger(String column) {
        Object value = get(column);
        return value instanceof Number ? ((Number) value).intValue() : null;
    }
}
