/*
 * Process-wide in-memory LRU cache, created lazily on the first getInstance call, that holds both
 * bitmaps and title strings. Strings are stored under their key plus "_title", so a title and a
 * bitmap with the same key occupy separate entries.
 */
package com.allevan.android.goevent.gcframework;

import android.graphics.Bitmap;

import com.bumptech.glide.util.LruCache;

public class ImageCache {

    private static ImageCache instance;

    private static String titleSuffix = "_title";

    private LruCache cache = null;

    private ImageCache() {
        // The size is an eighth of maxMemory in KB. For example, 256 MB gives 32768. A bitmap
        // counts its KB, rounded up, and a title counts 1.
        int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
        cache = new LruCache<String, Object>(maxMemory / 8) {
            @Override
            protected int getSize(Object item) {
                return item instanceof Bitmap ? (((Bitmap) item).getByteCount() + 1023) / 1024 : 1;
            }
        };
    }

    public static ImageCache getInstance() {
        if (instance == null) {
            instance = new ImageCache();
        }

        return instance;
    }

    public boolean contains(String key) {
        // Checks the key as given, so a title stored by putString is not found under its plain
        // key.
        return cache.contains(key);
    }

    public void flush() {
        cache.clearMemory();
    }

    public Bitmap get(String key) {
        // A key ending in "_title" names a String entry, and the cast would throw for it.
        return (Bitmap) cache.get(key);
    }

    public String getString(String key) {
        // For example, "poster" is looked up as "poster_title", so this never returns the bitmap
        // stored under "poster".
        key += titleSuffix;
        return (String) cache.get(key);
    }

    public void put(String key, Bitmap value) {
        // Storing may evict least recently used entries until the total size fits the limit.
        cache.put(key, value);
    }

    public void putString(String key, String value) {
        key += titleSuffix;
        cache.put(key, value);
    }

}
