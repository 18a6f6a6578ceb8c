/*
 * Closes the charge-record summary dialog when its OK button is pressed, leaving the records
 * screen unchanged.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class DismissDialogListener4 implements DialogInterface.OnClickListener {
	final ChargeRecordClickListener	owner;

	DismissDialogListener4(ChargeRecordClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
