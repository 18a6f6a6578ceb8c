/*
 * Button of the "network unavailable" dialog: dismisses the dialog and finishes the entrance
 * activity.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class ExitDialogListener implements DialogInterface.OnClickListener {
	final EntranceHandler handler;

	ExitDialogListener(EntranceHandler handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.finish();
	}
}
