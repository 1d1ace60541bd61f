/*
 * Holds one analytics Tracker for the app, set up in onCreate with the app name, exception
 * reporting, advertising-id collection and automatic activity tracking. trackScreen sets the
 * screen name and sends a screen-view hit, so it needs onCreate to have run first.
 */
package com.zalvania.morenails;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class NailsApplication extends Application {
    private Tracker tracker;

    public final void trackScreen(String screenName) {
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.tracker = GoogleAnalytics.getInstance(this).f();
        this.tracker.setAppName(getString(R.string.app_name));
        this.tracker.enableExceptionReporting(true);
        this.tracker.enableAdvertisingIdCollection(true);
        this.tracker.enableAutoActivityTracking(true);
    }
}
