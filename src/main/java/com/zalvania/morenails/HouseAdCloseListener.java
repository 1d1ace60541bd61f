/*
 * Click handler for the house-ad close button; it hides its activity's house_ad layout with GONE
 * instead of removing it.
 */
package com.zalvania.morenails;

import android.view.View;

final class HouseAdCloseListener implements View.OnClickListener {
    final ChooseSkintoneActivity activity;

    HouseAdCloseListener(ChooseSkintoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        this.activity.findViewById(R.id.house_ad).setVisibility(View.GONE);
    }
}
