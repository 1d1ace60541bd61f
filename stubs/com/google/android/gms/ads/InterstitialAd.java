// Stand-in for the ad service's full-screen (interstitial) ad. Loading works like AdView: the
// result is reported later on the main looper, a network error when offline. Showing only logs,
// as there is no ad content to show.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class InterstitialAd {
    private static final String TAG = "Ads";

    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String adUnitId;
    private AdListener listener;
    private boolean loaded;

    public InterstitialAd(Context context) {
        this.context = context;
    }

    /** Sets the ad unit id; it must be set before loading. */
    public void setAdUnitId(String unitId) {
        this.adUnitId = unitId;
    }

    /** Sets the listener the load result is reported to. */
    public void setAdListener(AdListener adListener) {
        this.listener = adListener;
    }

    /** Loads the ad; the result reaches the listener later on the main looper. */
    public void loadAd(AdRequest request) {
        if (adUnitId == null) {
            throw new IllegalStateException("The ad unit id must be set before loading.");
        }
        loaded = false;
        final int result = request.run(context);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                loaded = result == AdRequest.LOADED;
                AdListener current = listener;
                if (current == null) {
                    return;
                }
                if (loaded) {
                    current.onAdLoaded();
                } else {
                    current.onAdFailedToLoad(result);
                }
            }
        });
    }

    /** Shows the loaded ad (logged only). An ad is shown once; showing before loading is refused. */
    public void show() {
        if (!loaded) {
            Log.w(TAG, "Interstitial " + adUnitId + " is not loaded yet, not shown.");
            return;
        }
        loaded = false;
        Log.i(TAG, "Interstitial " + adUnitId + " shown.");
    }
}
