/*
 * Dialog button handler that does nothing, so the button's press leaves the nail activity
 * unchanged.
 */
package com.zalvania.morenails;

import android.content.DialogInterface;

final class NoOpDialogListener implements android.content.DialogInterface.OnClickListener {
    final NailActivity activity;

    NoOpDialogListener(NailActivity nailactivity) {
      activity = nailactivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
