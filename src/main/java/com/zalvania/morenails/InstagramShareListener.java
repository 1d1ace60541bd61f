/*
 * Share-button handler that, only when prepareForSharing returns true, starts sharing to Instagram
 * and passes a screen name to the application's trackScreen.
 */
package com.zalvania.morenails;

import android.view.View;

import com.zalvania.morenails.ui.NailDesigner;

final class InstagramShareListener implements View.OnClickListener {
    final NailActivity activity;

    InstagramShareListener(NailActivity nailactivity) {
      activity = nailactivity;
    }

    @Override
    public final void onClick(View view) {
      if (activity.prepareForSharing()) {
        NailDesigner.shareToInstagram();
        ((NailsApplication)activity.getApplication()).trackScreen("Sharing on instagram");
      }
    }
}
