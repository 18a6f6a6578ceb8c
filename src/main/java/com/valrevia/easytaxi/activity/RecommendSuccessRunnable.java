/*
 * Runs on the UI thread after submitScore succeeds: it closes the progress dialog if set, moves
 * orderState to 12 and calls refreshState so the activity acts on that state.
 */
package com.valrevia.easytaxi.activity;

import com.valrevia.easytaxi.AppConfig;

class RecommendSuccessRunnable implements Runnable {
	final RecommendRequestRunnable owner;

	RecommendSuccessRunnable(RecommendRequestRunnable owner) {
		this.owner = owner;
	}

	public void run() {
		if (owner.owner.owner.activity.progressDialog != null)
			owner.owner.owner.activity.progressDialog.dismiss();

		AppConfig.orderState = 12;
		owner.owner.owner.activity.refreshState();
	}
}
