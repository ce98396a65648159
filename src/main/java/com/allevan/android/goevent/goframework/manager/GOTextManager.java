package com.allevan.android.goevent.goframework.manager;

import android.content.Context;
import android.database.Cursor;
import android.util.SparseArray;

import com.allevan.android.goevent.goframework.sqlite.GOSQLiteProvider;

/**
 * Texts by integer id from the schedule database, in the current language. A text may carry its
 * own zero and one forms for quantities.
 */
public class GOTextManager {

    private static GOTextManager instance;

    private final Context context;
    private SparseArray<String[]> texts;
    private String language;

    private GOTextManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized GOTextManager from(Context context) {
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new GOTextManager(context);
        }
        return instance;
    }

    /**
     * Forgets the loaded texts; they are read again, in the then current language, on next use.
     */
    public synchronized void flush() {
        texts = null;
    }

    /**
     * Loads every text of the current language in one query and loads again only when the language
     * changes. It is synchronized with flush, so no caller sees a half-filled table.
     */
    private synchronized String[] forms(int id) {
        String currentLanguage = GOLocaleManager.Companion.from(context).getLanguage();
        if (texts == null || !currentLanguage.equals(language)) {
            language = currentLanguage;
            texts = new SparseArray<>();
            try (Cursor cursor = GOSQLiteProvider.getInstance(context).getDatabase().rawQuery(
                    "SELECT _id, text, text_zero, text_one FROM Texts WHERE lang = ?", new String[]{language})) {
                while (cursor.moveToNext()) {
                    texts.put(cursor.getInt(0), new String[]{cursor.getString(1), cursor.getString(2), cursor.getString(3)});
                }
            }
        }
        // Null when the language has no text with that id.
        return texts.get(id);
    }

    /**
     * A missing text is the empty string.
     */
    public String getString(int id) {
        String[] forms = forms(id);
        // A row whose general form is NULL also gives the empty string.
        return forms == null || forms[0] == null ? "" : forms[0];
    }

    /**
     * The zero or one form where the text has it for that quantity, else the general one, filled
     * with the arguments.
     */
    public String getStringQuantity(int id, int quantity, Object... args) {
        String[] forms = forms(id);
        if (forms == null) {
            return "";
        }
        String form = forms[0];
        // Only quantities 0 and 1 have their own forms. Any other quantity, negatives included,
        // uses the general form. For example, quantity 1 with text_one set uses text_one.
        if (quantity == 0 && forms[1] != null) {
            form = forms[1];
        } else if (quantity == 1 && forms[2] != null) {
            form = forms[2];
        }
        // The locale from GOLocaleManager sets how the arguments are formatted, digits and
        // separators included.
        return form == null ? "" : String.format(GOLocaleManager.Companion.from(context).getLocale(), form, args);
    }
}
