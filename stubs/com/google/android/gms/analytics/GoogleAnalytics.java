// Stand-in for the analytics service's entry point: one instance per process, holding the
// app's tracker. Nothing is sent anywhere; the tracker logs its hits.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {
    private static GoogleAnalytics instance;

    private final Context context;
    private Tracker tracker;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    /** The one instance, created on first use from the application context. */
    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new GoogleAnalytics(app != null ? app : context);
        }
        return instance;
    }

    /** The app's tracker, created on first use. */
    public synchronized Tracker f() {
        if (tracker == null) {
            tracker = new Tracker(context.getPackageName());
        }
        return tracker;
    }
}
