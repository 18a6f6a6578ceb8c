/*
 * Dialog button handler that only dismisses the dialog without opening location settings.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class SkipGpsListener implements DialogInterface.OnClickListener {

	final EasyTaxiActivity activity;

	SkipGpsListener(EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
