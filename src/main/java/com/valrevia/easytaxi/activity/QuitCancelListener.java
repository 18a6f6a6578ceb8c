/*
 * Dialog button handler that only dismisses the dialog and leaves the activity as it is.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class QuitCancelListener implements DialogInterface.OnClickListener {

	final EasyTaxiActivity activity;

	QuitCancelListener(EasyTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
