/*
 * Confirm-button handler for deleting a saved nail: it removes the nail at pendingDeletePosition
 * from the database and the in-memory list, then refreshes the list and its edit buttons.
 */
package com.zalvania.morenails;

import android.content.DialogInterface;

import com.zalvania.morenails.db.NailDatabase;
import com.zalvania.morenails.model.Nail;

final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
    final NailsListActivity activity;

    DeleteConfirmListener(NailsListActivity nailslistactivity) {
      activity = nailslistactivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
      // The database row is found by the nail's name, read from the list, so this must run before
      // the list entry is removed.
      NailDatabase.getInstance(activity.context).deleteNail(((Nail)activity.nails.get(activity.pendingDeletePosition)).getName());
      activity.nails.remove(activity.pendingDeletePosition);
      activity.adapter.notifyDataSetChanged();
      activity.updateEditButtons();
    }
}
