package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

/**
 * Click handler that dismisses the dialog
 */
class CallTaxiDismissListener implements DialogInterface.OnClickListener {
	final CallTaxiActivity outer;

	/**
	 * Creates and holds reference to outer instance
	 */
	CallTaxiDismissListener(CallTaxiActivity activity) {
		this.outer = activity;
	}

	/**
	 *  Dismisses dialog
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Dismisses only; unlike the cancel listeners, no flag or activity state changes.
		dialog.dismiss();
	}
}
