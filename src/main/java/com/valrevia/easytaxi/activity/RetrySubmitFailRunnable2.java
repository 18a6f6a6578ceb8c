/*
 * Runs on the UI thread after a failed text-order resubmission. It dismisses any progress dialog
 * and shows a long toast with the failure text and HttpNetwork.lastError.
 */
package com.valrevia.easytaxi.activity;

import android.widget.Toast;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

class RetrySubmitFailRunnable2 implements Runnable {

	final RetrySubmitTask parent;

	RetrySubmitFailRunnable2(RetrySubmitTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		if (parent.parent.activity.progressDialog != null) {
			parent.parent.activity.progressDialog.dismiss();
		}
		// The message has two lines: the failure string, then the reason label directly followed
		// by the server's error text.
		String text = parent.parent.activity.getString(R.string.call_taxi_fail) + "\n"
				+ parent.parent.activity.getString(R.string.reason)
				+ HttpNetwork.lastError;
		Toast.makeText(parent.parent.activity, text, Toast.LENGTH_LONG).show();
	}
}
