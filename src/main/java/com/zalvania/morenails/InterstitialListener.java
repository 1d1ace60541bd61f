package com.zalvania.morenails;

final class InterstitialListener extends com.google.android.gms.ads.a_2 {
    final NailActivity activity;

    InterstitialListener(NailActivity nailactivity) {
      activity = nailactivity;
    }

    /**
     * Overrides a() of the ads base class and forwards to a() on the activity's interstitialAd.
     */
    @Override
    public final void a() {
      activity.interstitial.a();
    }
}
