// Stand-in for the analytics service's tracker: keeps the current screen name and settings, and
// "sends" a hit by logging it under the tag "Analytics" together with the screen name.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

public final class Tracker {
    private static final String TAG = "Analytics";

    private final String packageName;
    private String screenName;
    private String appName;
    private boolean exceptionReporting;
    private boolean advertisingIdCollection;
    private boolean autoActivityTracking;

    Tracker(String packageName) {
        this.packageName = packageName;
    }

    /** Sets the screen name that following hits are reported for. */
    public void setScreenName(String name) {
        this.screenName = name;
    }

    /** Sends a hit: the hit's fields plus the tracker's screen and app name, logged. */
    public void send(Map<String, String> hit) {
        Map<String, String> fields = new TreeMap<>(hit);
        if (screenName != null) {
            fields.put("screen", screenName);
        }
        fields.put("app", appName != null ? appName : packageName);
        Log.i(TAG, "Hit for screen \"" + screenName + "\": " + fields);
    }

    /** Sets the app name sent with hits. */
    public void setAppName(String name) {
        this.appName = name;
    }

    /** Turns reporting of uncaught exceptions on or off (stored only). */
    public void enableExceptionReporting(boolean enabled) {
        this.exceptionReporting = enabled;
    }

    /** Turns collection of the advertising id on or off (stored only). */
    public void enableAdvertisingIdCollection(boolean enabled) {
        this.advertisingIdCollection = enabled;
    }

    /** Turns automatic activity tracking on or off (stored only). */
    public void enableAutoActivityTracking(boolean enabled) {
        this.autoActivityTracking = enabled;
    }
}
