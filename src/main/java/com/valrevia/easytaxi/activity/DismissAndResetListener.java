/*
 * Dismisses the dialog first, then calls the activity's submitOrder. The activity reference is the
 * only state held.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class DismissAndResetListener implements
		DialogInterface.OnClickListener {
	final CallTaxiActivity outer;

	DismissAndResetListener(CallTaxiActivity activity) {
		this.outer = activity;
	}

	/**
	 * Dismisses dialog and submits the order
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		outer.submitOrder();
	}

}
