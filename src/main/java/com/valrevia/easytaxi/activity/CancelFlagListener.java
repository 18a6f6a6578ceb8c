package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

/**
 * Cancel action listener for send progress dialog
 */
class CancelFlagListener implements DialogInterface.OnCancelListener {
	final CallTaxiActivity outer;

	/**
	 * Creates and keeps reference to outer instance
	 */
	CancelFlagListener(CallTaxiActivity activity) {
		this.outer = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Send tasks check this flag before posting results, so cancelling suppresses them.
		outer.sending = false;
	}
}
