/*
 * Marks the start screen as ready: it swaps the background to the drawable named play and sets
 * started, which lets StartButtonListener respond.
 */
package com.zalvania.morenails;

import android.widget.ImageView;

final class StartReadyRunnable implements Runnable {
    final StartActivity activity;

    StartReadyRunnable(StartActivity startactivity) {
      activity = startactivity;
    }

    @Override
    public final void run() {
      ((ImageView)activity.findViewById(R.id.backgroundImageView)).setBackgroundResource(StartActivity.getResourceId(activity, "play", "drawable"));
      activity.started = true;
    }
}
