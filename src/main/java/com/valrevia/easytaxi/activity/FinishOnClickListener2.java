/*
 * Dialog button handler that dismisses the dialog and then finishes the activity behind its
 * RecordsHandler, closing the records screen.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class FinishOnClickListener2 implements DialogInterface.OnClickListener {
	final RecordsHandler	owner;

	FinishOnClickListener2(RecordsHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.activity.finish();
	}
}
