/*
 * Handles the save dialog's Save button. A non-empty name, cut to at most 50 characters, is set on
 * the current nail and compared with every saved nail's name. With no match the nail is saved;
 * with a match a warning dialog opens, where OK overwrites through SaveConfirmListener and cancel
 * closes it. The save dialog then closes either way, while an empty name only shows a toast and
 * leaves it open.
 */
package com.zalvania.morenails.ui;

import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvania.morenails.NailActivity;
import com.zalvania.morenails.R;
import com.zalvania.morenails.db.NailDatabase;
import com.zalvania.morenails.model.Nail;

import java.util.List;

final class SaveClickListener implements View.OnClickListener {
		private final EditText nailNameEditText;
		private final AlertDialog alertDialog;

		SaveClickListener(EditText nailNameEditText, AlertDialog alertDialog) {
			this.nailNameEditText = nailNameEditText;
			this.alertDialog = alertDialog;
		}

		@Override
		public final void onClick(View arg0) {
			if (nailNameEditText.getText().toString() != null && !nailNameEditText.getText().toString().equals("")) {
				String nailsName = nailNameEditText.getText().toString();
				// A 60-character name becomes its first 47 characters plus three dots, 50 in all;
				// names of up to 50 stay as typed.
				if (nailsName.length() > 50) nailsName = nailsName.substring(0, 47) + "...";
				Nail.getCurrent().setName(nailsName);

				boolean success = true;
				Nail nail = Nail.getCurrent();
				NailDatabase database = NailDatabase.getInstance(NailDesigner.context);
				List<Nail> result = database.getNails();
				for (Nail d : result) {
					// The match is exact and case-sensitive, through String.equals.
					if (nail.getName().equals(d.getName())) {
						success = false;
						String oldName = d.getName();
						NailDatabase dbCtx = NailDatabase.getInstance(NailDesigner.context);

						// Get view components
						LinearLayout dialogView = (LinearLayout) ((NailActivity) NailDesigner.context).getLayoutInflater().inflate(R.layout.warning_dialog, null);
						TextView messageTextView = (TextView) dialogView.findViewById(R.id.tvMessage);
						Button okButton = (Button) dialogView.findViewById(R.id.btnMessageOk);
						Button cancelButton = (Button) dialogView.findViewById(R.id.btnMessageCancel);

						// Set the message
						messageTextView.setText(String.format(NailDesigner.context.getString(R.string.saveExistingName), nail.getName()));

						// Build the dialog
						AlertDialog alertDialog = new AlertDialog.Builder(NailDesigner.context).create();
						alertDialog.setTitle(R.string.messageTitle);
						alertDialog.setView(dialogView);
						alertDialog.show();

						okButton.setOnClickListener(new SaveConfirmListener(dbCtx, alertDialog));

						cancelButton.setOnClickListener(new ConfirmDismissListener(alertDialog));
					}
				}
				// Only a name not found among the saved nails is stored here; a found one waits
				// for the warning's OK.
				if (success) database.saveNail(nail);
				// This is the field, the save dialog; the warning dialog's variable exists only
				// inside the loop body.
				alertDialog.dismiss();
			} else {
				Toast toast = Toast.makeText(NailDesigner.context, R.string.saveNoName, Toast.LENGTH_LONG);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			}
		}
	}
