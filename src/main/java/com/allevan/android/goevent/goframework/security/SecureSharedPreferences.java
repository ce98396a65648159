/*
 * Wraps a private SharedPreferences file so that both names and values go through an
 * EncryptionManager. Reads encrypt the requested key to find the stored entry and decrypt what
 * comes back, while SecureEditor encrypts before writing. Numbers and booleans are written as
 * their string form and parsed again on read, and string sets keep each member encrypted
 * separately. One manager is created lazily and shared by every instance.
 */
package com.allevan.android.goevent.goframework.security;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * SharedPreferences whose keys and values are stored encrypted by {@link TinkEncryptionManager};
 * every value is kept as an encrypted string.
 */
public class SecureSharedPreferences implements SharedPreferences {

    /**
     * Shared by all instances and created under the class lock, so constructors running at the
     * same time build only one manager.
     */
    private static EncryptionManager encryptionManager;

    private final SharedPreferences preferences;
    private final EncryptionManager encryption;

    public SecureSharedPreferences(String name, Context context) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        synchronized (SecureSharedPreferences.class) {
            if (encryptionManager == null) {
                // The application context keeps the shared manager from holding on to whichever
                // activity created the first instance.
                encryptionManager = new TinkEncryptionManager(context.getApplicationContext());
            }
            encryption = encryptionManager;
        }
    }

    private String read(String key) {
        // Lookups find an entry only if encryptText turns the same key into the same text each
        // time, because the stored name is compared as written. Callers treat a null result as a
        // missing entry.
        return encryption.decryptText(preferences.getString(encryption.encryptText(key), null));
    }

    @Override
    public Map<String, ?> getAll() {
        Map<String, String> result = new HashMap<>();
        for (Map.Entry<String, ?> entry : preferences.getAll().entrySet()) {
            // Keys and values come back decrypted, so the map holds plain strings rather than the
            // ints or booleans given to the editor.
            result.put(encryption.decryptText(entry.getKey()), encryption.decryptText(String.valueOf(entry.getValue())));
        }
        return result;
    }

    @Nullable
    @Override
    public String getString(String key, @Nullable String defValue) {
        String value = read(key);
        return value == null ? defValue : value;
    }

    @Nullable
    @Override
    public Set<String> getStringSet(String key, @Nullable Set<String> defValues) {
        Set<String> values = preferences.getStringSet(encryption.encryptText(key), null);
        if (values == null) {
            return defValues;
        }
        Set<String> result = new HashSet<>();
        for (String value : values) {
            result.add(encryption.decryptText(value));
        }
        return result;
    }

    @Override
    public int getInt(String key, int defValue) {
        String value = read(key);
        // The value is parsed from its stored text: putInt(42) stored "42", which reads back as
        // 42. An entry that does not parse as an int throws NumberFormatException.
        return value == null ? defValue : Integer.parseInt(value);
    }

    @Override
    public long getLong(String key, long defValue) {
        String value = read(key);
        return value == null ? defValue : Long.parseLong(value);
    }

    @Override
    public float getFloat(String key, float defValue) {
        String value = read(key);
        return value == null ? defValue : Float.parseFloat(value);
    }

    @Override
    public boolean getBoolean(String key, boolean defValue) {
        String value = read(key);
        // Any text other than "true", ignoring case, reads as false.
        return value == null ? defValue : Boolean.parseBoolean(value);
    }

    @Override
    public boolean contains(String key) {
        return preferences.contains(encryption.encryptText(key));
    }

    @Override
    public Editor edit() {
        // Each put and remove on the returned editor encrypts its key before passing it on.
        return new SecureEditor(preferences.edit());
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    private class SecureEditor implements Editor {

        private final Editor editor;

        SecureEditor(Editor editor) {
            this.editor = editor;
        }

        private Editor write(String key, Object value) {
            // All scalar types share this path: String.valueOf gives "true", "3.5" or "42", which
            // the matching getter parses back.
            editor.putString(encryption.encryptText(key), encryption.encryptText(String.valueOf(value)));
            return this;
        }

        @Override
        public Editor putString(String key, @Nullable String value) {
            // A null value removes the entry, as the plain SharedPreferences.Editor does.
            return value == null ? remove(key) : write(key, value);
        }

        @Override
        public Editor putStringSet(String key, @Nullable Set<String> values) {
            if (values == null) {
                return remove(key);
            }
            Set<String> encrypted = new HashSet<>();
            for (String value : values) {
                encrypted.add(encryption.encryptText(value));
            }
            // Members are encrypted one by one, so getStringSet can decrypt each of them on its
            // own.
            editor.putStringSet(encryption.encryptText(key), encrypted);
            return this;
        }

        @Override
        public Editor putInt(String key, int value) {
            return write(key, value);
        }

        @Override
        public Editor putLong(String key, long value) {
            return write(key, value);
        }

        @Override
        public Editor putFloat(String key, float value) {
            return write(key, value);
        }

        @Override
        public Editor putBoolean(String key, boolean value) {
            return write(key, value);
        }

        @Override
        public Editor remove(String key) {
            editor.remove(encryption.encryptText(key));
            return this;
        }

        @Override
        public Editor clear() {
            // Clears every entry in the underlying file, not only the ones written through this
            // class.
            editor.clear();
            return this;
        }

        @Override
        public boolean commit() {
            return editor.commit();
        }

        @Override
        public void apply() {
            editor.apply();
        }
    }
}
