package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;

class SendRequest1SuccessRunnable implements Runnable {
	final SendRequest1Runnable owner;

	SendRequest1SuccessRunnable(SendRequest1Runnable sendRequest1Runnable) {
		owner = sendRequest1Runnable;
	}

	/**
	 * Same end as the failure path: dialog closed, state 12, then redraw.
	 */
	public void run() {
		owner.owner.activity.progressDialog.dismiss();

		AppConfig.orderState = 12;
		owner.owner.activity.refreshState();
	}
}
