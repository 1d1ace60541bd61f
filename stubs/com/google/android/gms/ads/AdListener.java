// Stand-in for the ad service's listener type: the callbacks an ad view or interstitial reports a
// finished load to. Both callbacks do nothing unless a subclass overrides them.
package com.google.android.gms.ads;

public class AdListener {
    /** Called when an ad has loaded. */
    public void onAdLoaded() {
    }

    /** Called when an ad load failed, with the error code (2 is a network error). */
    public void onAdFailedToLoad(int errorCode) {
    }
}
