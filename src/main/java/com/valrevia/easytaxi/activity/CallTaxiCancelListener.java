package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

/**
 * Cancel action listener for send progress dialog
 */
class CallTaxiCancelListener implements DialogInterface.OnCancelListener {
	final CallTaxiActivity outer;

	/**
	 * Creates and keeps reference to outer instance
	 */
	CallTaxiCancelListener(CallTaxiActivity activity) {
		this.outer = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Clearing sending stops the send tasks from posting a result notifier when they finish.
		outer.sending = false;
	}
}
