/*
 * Dismisses the progress dialog opened by RecommendListener, sets orderState to 12 and refreshes
 * the activity so it displays that state.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;

class SendSuccessRunnable implements Runnable {

	final SendCheckTask parent;

	SendSuccessRunnable(SendCheckTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		parent.parent.activity.progressDialog.dismiss();
		AppConfig.orderState = 12;
		parent.parent.activity.refreshState();
	}
}
