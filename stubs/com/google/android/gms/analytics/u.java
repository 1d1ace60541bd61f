// Stand-in for the analytics service's tracker: keeps the current screen name and settings, and
// "sends" a hit by logging it under the tag "Analytics" together with the screen name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class u {
    private static final String TAG = "Analytics";

    private final String packageName;
    private String screenName;
    private String appName;
    private boolean exceptionReporting;
    private boolean advertisingIdCollection;
    private boolean autoActivityTracking;

    u(String packageName) {
        this.packageName = packageName;
    }

    /** Sets the screen name that following hits are reported for. */
    public void a(String name) {
        this.screenName = name;
    }

    /** Sends a hit: the hit's fields plus the tracker's screen and app name, logged. */
    public void a(Map<String, String> hit) {
        Map<String, String> fields = new TreeMap<>(hit);
        if (screenName != null) {
            fields.put("screen", screenName);
        }
        fields.put("app", appName != null ? appName : packageName);
        Log.i(TAG, "Hit for screen \"" + screenName + "\": " + fields);
    }

    /** Sets the app name sent with hits. */
    public void b(String name) {
        this.appName = name;
    }

    /** Turns reporting of uncaught exceptions on or off (stored only). */
    public void b(boolean enabled) {
        this.exceptionReporting = enabled;
    }

    /** Turns on collection of the advertising id (stored only). */
    public void b() {
        this.advertisingIdCollection = true;
    }

    /** Turns automatic activity tracking on or off (stored only). */
    public void a(boolean enabled) {
        this.autoActivityTracking = enabled;
    }
}
