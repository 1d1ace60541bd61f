/*
 * Closes the save dialog when clicked; NailDesigner.saveNails attaches it to the cancel button,
 * and nothing is saved.
 */
package com.zalvania.morenails.ui;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {
		private final AlertDialog alertDialog;

		DismissClickListener(AlertDialog alertDialog) {
			this.alertDialog = alertDialog;
		}

		@Override
		public final void onClick(View arg0) {
			alertDialog.dismiss();
		}
	}
