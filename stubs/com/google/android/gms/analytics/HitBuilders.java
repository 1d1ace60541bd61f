// Stand-in for the analytics service's hit builders: the screen-view builder's build() gives the
// hit's fields.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public final class HitBuilders {
    private HitBuilders() {
    }

    public static final class ScreenViewBuilder {
        private final Map<String, String> fields = new HashMap<>();

        public ScreenViewBuilder() {
            fields.put("hitType", "screenview");
        }

        /** Builds the hit: a new map of its fields. */
        public Map<String, String> build() {
            return new HashMap<>(fields);
        }
    }
}
