package com.zalvania.morenails;

import android.widget.LinearLayout;

final class BannerAdListener extends com.google.android.gms.ads.a_2 {
    final NailsListActivity activity;

    BannerAdListener(NailsListActivity nailslistactivity) {
      activity = nailslistactivity;
    }

    @Override
    public final void a() {
      LinearLayout linearlayout = (LinearLayout)activity.findViewById(R.id.advBanner);
      // Adding a view that already has a parent throws, so it is added only when not already
      // attached.
      if (activity.adView.getParent() != linearlayout)
        linearlayout.addView(activity.adView);
    }

    /**
     * The int variant takes the banner out of the layout.
     */
    @Override
    public final void a(int i) {
      ((LinearLayout)activity.findViewById(R.id.advBanner)).removeView(activity.adView);
    }
}
