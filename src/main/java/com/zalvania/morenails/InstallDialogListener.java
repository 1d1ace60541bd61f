package com.zalvania.morenails;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

final class InstallDialogListener implements android.content.DialogInterface.OnClickListener {
    final NailActivity activity;

    InstallDialogListener(NailActivity nailactivity) {
      activity = nailactivity;
    }

    /**
     * Opens the store page of the Facebook app, on the web when no store app handles it.
     */
    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
      try {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.facebook.katana")));
      } catch (ActivityNotFoundException e) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=com.facebook.katana")));
      }
    }
}
