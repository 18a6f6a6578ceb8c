/*
 * After a successful rating with value 1, dismisses the progress dialog on the UI thread, sets
 * orderState to 12 and calls refreshState.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;

class SendRequest1SuccessRunnable implements Runnable {
	final SendRequest1Runnable owner;

	SendRequest1SuccessRunnable(SendRequest1Runnable owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.activity.progressDialog.dismiss();

		AppConfig.orderState = 12;
		owner.owner.activity.refreshState();
	}
}
