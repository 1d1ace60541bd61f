/*
 * Click handler that sends any click on its view to the list activity's onBackPressed, as if the
 * back key were pressed.
 */
package com.zalvania.morenails;

import android.view.View;

final class BackButtonListener implements View.OnClickListener {
    final NailsListActivity activity;

    BackButtonListener(NailsListActivity nailslistactivity) {
      activity = nailslistactivity;
    }

    @Override
    public final void onClick(View view) {
      activity.onBackPressed();
    }
}
