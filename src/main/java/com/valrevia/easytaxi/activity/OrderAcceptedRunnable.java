/*
 * Runs on the UI thread once the driver has accepted. It dismisses any progress dialog, clears
 * orderActive, calls showNotification with the raw notice resource and refreshes the activity
 * state.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class OrderAcceptedRunnable implements Runnable {

	final BackgroundThread parent;

	OrderAcceptedRunnable(BackgroundThread parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.activity.progressDialog != null) {
			parent.activity.progressDialog.dismiss();
		}
		AppConfig.orderActive = false;
		parent.activity.showNotification(R.raw.notice);
		parent.activity.refreshState();
	}
}
