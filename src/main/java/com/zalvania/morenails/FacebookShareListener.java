/*
 * Share-button handler that, only when prepareForSharing returns true, shares through the
 * activity's Facebook method and reports a screen name to trackScreen.
 */
package com.zalvania.morenails;

import android.view.View;

final class FacebookShareListener implements View.OnClickListener {
    final NailActivity activity;

    FacebookShareListener(NailActivity nailactivity) {
      activity = nailactivity;
    }

    @Override
    public final void onClick(View view) {
      if (activity.prepareForSharing()) {
        activity.shareToFacebook();
        ((NailsApplication)activity.getApplication()).trackScreen("Sharing on facebook");
      }
    }
}
