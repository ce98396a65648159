/*
 * Models one analytics record as an event name plus string properties. Static factories, grouped
 * by app area, each build a record with fixed keys. Properties keep insertion order, so toString
 * and any sender see them in the order the factory added them. put returns the record itself,
 * which lets factories chain calls.
 */
package com.allevan.android.goevent.goframework.metrics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One analytics record: a name and its properties, built by the factories of each area.
 */
public class GOMetrics {

    private final String name;
    /**
     * LinkedHashMap keeps keys in the order put added them; putting a key again replaces its value
     * but keeps its first position.
     */
    private final Map<String, String> properties = new LinkedHashMap<>();

    public GOMetrics(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the live map rather than a copy, so any change a caller makes shows in the record.
     */
    public Map<String, String> getProperties() {
        return properties;
    }

    /**
     * Null values are left out.
     */
    public GOMetrics put(String key, String value) {
        if (value != null) {
            properties.put(key, value);
        }
        return this;
    }

    @Override
    public String toString() {
        // Prints the name followed by the map's own format, such as menu_item_selected{feature=x,
        // tab=2}.
        return name + properties;
    }

    public static class Menu {
        public static GOMetrics menuItemSelected(String featureId, int tabIndex) {
            // The tab index is sent as text, so 2 becomes "2".
            return new GOMetrics("menu_item_selected").put("feature", featureId).put("tab", String.valueOf(tabIndex));
        }
    }

    public static class Onboarding {
        public static GOMetrics screenView(String step) {
            return new GOMetrics("screen_view").put("screen", "onboarding").put("step", step);
        }
    }

    public static class Recommender {
        public static GOMetrics screenViewResult() {
            return new GOMetrics("screen_view").put("screen", "recommender_result");
        }

        public static GOMetrics recommenderComplete(String source, String count) {
            return new GOMetrics("recommender_complete").put("source", source).put("count", count);
        }
    }

    public static class Permissions {
        public enum PermissionTypes {
            Location("location"), Notifications("notifications"), Camera("camera"), Bluetooth("bluetooth");

            private final String key;

            PermissionTypes(String key) {
                this.key = key;
            }

            public String getKey() {
                return key;
            }
        }

        public static GOMetrics permission(String type, String status, String origin) {
            return new GOMetrics("permission").put("type", type).put("status", status).put("origin", origin);
        }
    }
}
