/*
 * Click handler that switches the nails list between normal and edit mode.
 */
package com.zalvania.morenails;

import android.view.View;

final class NailsListButtonListener implements View.OnClickListener {
    final NailsListActivity activity;

    NailsListButtonListener(NailsListActivity nailslistactivity) {
      activity = nailslistactivity;
    }

    @Override
    public final void onClick(View view) {
      activity.toggleEditMode();
    }
}
