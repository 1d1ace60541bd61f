/*
 * Ad listener that puts the list activity's banner into the advBanner layout when an ad loads and
 * takes it out again when loading fails.
 */
package com.zalvania.morenails;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

final class BannerAdListener extends AdListener {
    final NailsListActivity activity;

    BannerAdListener(NailsListActivity nailslistactivity) {
      activity = nailslistactivity;
    }

    @Override
    public final void onAdLoaded() {
      LinearLayout linearlayout = (LinearLayout)activity.findViewById(R.id.advBanner);
      // Repeated onAdLoaded calls would otherwise add the same view again, which Android rejects
      // for a view that already has a parent.
      if (activity.adView.getParent() != linearlayout)
        linearlayout.addView(activity.adView);
    }

    /**
     * A failed load takes the banner out of the layout.
     */
    @Override
    public final void onAdFailedToLoad(int errorCode) {
      ((LinearLayout)activity.findViewById(R.id.advBanner)).removeView(activity.adView);
    }
}
