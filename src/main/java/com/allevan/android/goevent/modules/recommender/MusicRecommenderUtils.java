package com.allevan.android.goevent.modules.recommender;

import android.text.TextUtils;

import java.util.Set;

public class MusicRecommenderUtils {

    private MusicRecommenderUtils() {

    }

    /**
     * The values joined with commas, for an SQL "IN (...)" list; an empty set gives "".
     */
    public static String csvFromSet(Set<String> values) {
        // For example {"a", "b"} gives "a,b" in the set's iteration order. The values are not
        // quoted.
        return TextUtils.join(",", values);
    }
}
