/*
 * Confirms overwriting a nail whose name already exists: it updates the stored nail through the
 * database and closes the warning dialog.
 */
package com.zalvania.morenails.ui;

import android.app.AlertDialog;
import android.view.View;

import com.zalvania.morenails.db.NailDatabase;
import com.zalvania.morenails.model.Nail;

final class SaveConfirmListener implements View.OnClickListener {
		private final NailDatabase dbCtx;
		private final AlertDialog alertDialog;

		SaveConfirmListener(NailDatabase dbCtx, AlertDialog alertDialog) {
			this.dbCtx = dbCtx;
			this.alertDialog = alertDialog;
		}

		@Override
		public final void onClick(View arg0) {
			// Reads the current nail at click time, not when the warning was built.
			dbCtx.updateNail(Nail.getCurrent());
			alertDialog.dismiss();
		}
	}
