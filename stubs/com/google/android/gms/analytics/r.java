// Stand-in for the analytics service's screen-view hit builder: a() gives the hit's fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class r {
    private final Map<String, String> fields = new HashMap<>();

    public r() {
        fields.put("hitType", "screenview");
    }

    /** Builds the hit: a new map of its fields. */
    public Map<String, String> a() {
        return new HashMap<>(fields);
    }
}
