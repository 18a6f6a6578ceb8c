/*
 * Handles a failed rating with value 0 on the UI thread. It dismisses the progress dialog, shows
 * recommend_fail with the reason and HttpNetwork.lastError, then still calls refreshState.
 */
package com.valrevia.easytaxi.activity;

import android.widget.Toast;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

class SendRequest0FailRunnable implements Runnable {
	final SendRequest0Runnable owner;

	SendRequest0FailRunnable(SendRequest0Runnable owner) {
		this.owner = owner;
	}

	public void run() {
		owner.owner.activity.progressDialog.dismiss();

		Toast.makeText(
				owner.owner.activity,
				owner.owner.activity.getString(R.string.recommend_fail) + "\n"
						+ owner.owner.activity.getString(R.string.reason)
						+ HttpNetwork.lastError, Toast.LENGTH_LONG).show();

		// Same state as the success path, so the order moves on whether or not the rating reached
		// the server.
		AppConfig.orderState = 12;
		owner.owner.activity.refreshState();
	}
}
