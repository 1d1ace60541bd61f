package com.zalvania.morenails;

import com.google.android.gms.ads.AdListener;

final class InterstitialListener extends AdListener {
    final NailActivity activity;

    InterstitialListener(NailActivity nailactivity) {
      activity = nailactivity;
    }

    /**
     * Shows the activity's interstitial once it has loaded.
     */
    @Override
    public final void onAdLoaded() {
      activity.interstitial.show();
    }
}
