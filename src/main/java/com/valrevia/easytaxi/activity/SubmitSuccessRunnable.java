/*
 * Runs on the UI thread after a successful voice-order submission. It dismisses any progress
 * dialog, marks the order active with state 0 and refreshes the activity.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;

class SubmitSuccessRunnable implements Runnable {

	final SubmitOrderTask parent;

	SubmitSuccessRunnable(SubmitOrderTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.parent.activity.progressDialog != null) {
			parent.parent.activity.progressDialog.dismiss();
		}
		AppConfig.orderActive = true;
		AppConfig.orderState = 0;
		parent.parent.activity.refreshState();
	}
}
