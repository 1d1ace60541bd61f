package com.zalvania.morenails;

import android.app.Application;

import com.google.android.gms.analytics.l;
import com.google.android.gms.analytics.r;
import com.google.android.gms.analytics.u;

public class NailsApplication extends Application {
    private u tracker;

    public final void trackScreen(String screenName) {
        u tracker = this.tracker;
        tracker.a(screenName);
        tracker.a(new r().a());
    }

    /**
     * Builds the shared tracker at startup. trackScreen reads this field, so it relies on onCreate
     * having run.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        this.tracker = l.a(this).f();
        this.tracker.b(getString(R.string.app_name));
        this.tracker.b(true);
        this.tracker.b();
        this.tracker.a(true);
    }
}
