/*
 * Banner callbacks for ChooseSkintoneActivity. A loaded ad is added to the main layout unless it
 * is already a child there, because a view can have only one parent. A failed load removes it.
 */
package com.zalvania.morenails;

import android.widget.LinearLayout;

import com.google.android.gms.ads.AdListener;

final class ChooseSkintoneAdListener extends AdListener {
    final ChooseSkintoneActivity activity;

    ChooseSkintoneAdListener(ChooseSkintoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onAdFailedToLoad(int errorCode) {
        ((LinearLayout) this.activity.findViewById(R.id.main)).removeView(this.activity.adView);
    }

    @Override
    public final void onAdLoaded() {
        LinearLayout layout = (LinearLayout) this.activity.findViewById(R.id.main);
        if (this.activity.adView.getParent() != layout) {
            layout.addView(this.activity.adView);
        }
    }
}
