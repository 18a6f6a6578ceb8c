package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

/**
 * Cancel action listener for send progress dialog
 */
class SendProgressCancelListener implements DialogInterface.OnCancelListener {
	final SendConfirmListener outer;

	/**
	 * Creates and keeps reference to outer instance
	 */
	SendProgressCancelListener(SendConfirmListener listener) {
		this.outer = listener;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// Clearing sending stops SendSndCallTask from posting its result notifier.
		outer.outer.sending = false;
	}
}
