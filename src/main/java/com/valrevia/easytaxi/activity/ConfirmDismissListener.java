/*
 * Dialog button handler that closes the dialog and then reloads the records of the activity behind
 * the RecordsHandler, so the list is refreshed after confirming.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class ConfirmDismissListener implements DialogInterface.OnClickListener {
	final RecordsHandler	owner;

	ConfirmDismissListener(RecordsHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// refresh the record
		dialog.dismiss();
		this.owner.activity.loadRecords();
	}

}
