/*
 * Dialog button handler that does nothing, so pressing that button changes neither the nail list
 * nor the database.
 */
package com.zalvania.morenails;

import android.content.DialogInterface;

final class IgnoreDialogListener implements android.content.DialogInterface.OnClickListener {
    final NailsListActivity activity;

    IgnoreDialogListener(NailsListActivity nailslistactivity) {
      activity = nailslistactivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
