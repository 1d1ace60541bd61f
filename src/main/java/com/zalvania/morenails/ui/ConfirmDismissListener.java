/*
 * Closes the given dialog when clicked; SaveClickListener attaches it to the duplicate-name
 * warning's cancel button.
 */
package com.zalvania.morenails.ui;

import android.app.AlertDialog;
import android.view.View;

final class ConfirmDismissListener implements View.OnClickListener {
		private final AlertDialog alertDialog;

		ConfirmDismissListener(AlertDialog alertDialog) {
			this.alertDialog = alertDialog;
		}

		@Override
		public final void onClick(View arg0) {
			alertDialog.dismiss();
		}
	}
