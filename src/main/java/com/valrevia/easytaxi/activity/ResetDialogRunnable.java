/*
 * Runs on the UI thread for RetrySubmitTask, reaching the activity through owner.parent; closes
 * any progress dialog, then resets the order.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;

class ResetDialogRunnable implements Runnable {
	final RetrySubmitTask owner;

	ResetDialogRunnable(RetrySubmitTask owner) {
		this.owner = owner;
	}

	public void run() {
		if (owner.parent.activity.progressDialog != null)
			owner.parent.activity.progressDialog.dismiss();

		// resetRequested is set before orderState drops to 0, so refreshState sees both at once.
		AppConfig.resetRequested = true;
		AppConfig.orderState = 0;
		owner.parent.activity.refreshState();
	}
}
