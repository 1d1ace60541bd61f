/*
 * Share-button handler that, only when prepareForSharing returns true, starts sharing by email and
 * passes a screen name to the application's trackScreen.
 */
package com.zalvania.morenails;

import android.view.View;

import com.zalvania.morenails.ui.NailDesigner;

final class EmailShareListener implements View.OnClickListener {
    final NailActivity activity;

    EmailShareListener(NailActivity nailactivity) {
      activity = nailactivity;
    }

    @Override
    public final void onClick(View view) {
      if (activity.prepareForSharing()) {
        NailDesigner.shareByEmail();
        ((NailsApplication)activity.getApplication()).trackScreen("Sharing by email");
      }
    }
}
