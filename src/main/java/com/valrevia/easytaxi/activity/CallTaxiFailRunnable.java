/*
 * Reports a failed taxi call for BackgroundThread on the UI thread. It closes the progress dialog
 * if one exists, then shows a long toast of the failure text, a reason label and
 * HttpNetwork.lastError.
 */
package com.valrevia.easytaxi.activity;

import android.widget.Toast;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

class CallTaxiFailRunnable implements Runnable {
	final BackgroundThread owner;

	CallTaxiFailRunnable(BackgroundThread owner) {
		this.owner = owner;
	}

	public void run() {
		if (owner.activity.progressDialog != null)
			owner.activity.progressDialog.dismiss();

		Toast.makeText(
				owner.activity,
				owner.activity.getString(R.string.call_taxi_fail) + "\n"
						+ owner.activity.getString(R.string.reason)
						+ HttpNetwork.lastError, Toast.LENGTH_LONG).show();
	}
}
