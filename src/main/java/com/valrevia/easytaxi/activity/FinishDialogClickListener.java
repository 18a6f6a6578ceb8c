/*
 * OK button of the empty-history dialog, which closes the dialog and then finishes the
 * recharge-history screen.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class FinishDialogClickListener implements
		android.content.DialogInterface.OnClickListener {

	final RecordsHandler handler;

	FinishDialogClickListener(RecordsHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.finish();
	}

}
