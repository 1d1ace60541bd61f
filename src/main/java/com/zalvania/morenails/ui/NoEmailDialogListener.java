/*
 * Empty OK handler for the dialog reporting no email client.
 */
package com.zalvania.morenails.ui;

import android.content.DialogInterface;

final class NoEmailDialogListener implements DialogInterface.OnClickListener {
		@Override
		public final void onClick(DialogInterface dialog, int which) {}
	}
