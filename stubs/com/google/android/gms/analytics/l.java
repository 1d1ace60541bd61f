// Stand-in for the analytics service's entry point: one instance per process, holding the
// app's tracker. Nothing is sent anywhere; the tracker logs its hits.
package com.google.android.gms.analytics;

import android.content.Context;

public final class l {
    private static l instance;

    private final Context context;
    private u tracker;

    private l(Context context) {
        this.context = context;
    }

    /** The one instance, created on first use from the application context. */
    public static synchronized l a(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new l(app != null ? app : context);
        }
        return instance;
    }

    /** The app's tracker, created on first use. */
    public synchronized u f() {
        if (tracker == null) {
            tracker = new u(context.getPackageName());
        }
        return tracker;
    }
}
