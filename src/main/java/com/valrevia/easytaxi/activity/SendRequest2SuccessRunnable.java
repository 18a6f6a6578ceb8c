/*
 * After a successful rating with value 2, dismisses the progress dialog on the UI thread, sets
 * orderState to 9 and calls refreshState.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;

class SendRequest2SuccessRunnable implements Runnable {
	final SendRequest2Runnable owner;

	SendRequest2SuccessRunnable(SendRequest2Runnable owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.activity.progressDialog.dismiss();

		AppConfig.orderState = 9;
		owner.owner.activity.refreshState();
	}
}
