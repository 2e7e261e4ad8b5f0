/*
 * Stand-in for the analytics library's MapBuilder (not served by any registry): builds the
 * field map of one hit for EasyTracker.send.
 */
package com.google.analytics.tracking.android;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills an ordered field map per hit, hitType and description first; build returns a copy the
 * builder cannot alter.
 */
public class MapBuilder {
    private final Map<String, String> m_fields = new LinkedHashMap<String, String>();

    static MapBuilder hit(String type, String description) {
        MapBuilder builder = new MapBuilder();
        builder.m_fields.put("hitType", type);
        builder.m_fields.put("description", description);
        return builder;
    }

    public static MapBuilder createEvent(String category, String action, String label, Long value) {
        MapBuilder builder = hit("event", action);
        builder.m_fields.put("category", category);
        builder.m_fields.put("label", label);
        builder.m_fields.put("value", String.valueOf(value));
        return builder;
    }

    public static MapBuilder createException(String description, Boolean fatal) {
        MapBuilder builder = hit("exception", description);
        builder.m_fields.put("fatal", String.valueOf(fatal));
        return builder;
    }

    public Map<String, String> build() {
        return new LinkedHashMap<String, String>(m_fields);
    }
}
