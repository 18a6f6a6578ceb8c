/*
 * Runs on the UI thread after a failed score submission. It dismisses the progress dialog and
 * shows a long toast with the failure text and HttpNetwork.lastError.
 */
package com.valrevia.easytaxi.activity;

import android.widget.Toast;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

class SendFailRunnable implements Runnable {

	final SendCheckTask parent;

	SendFailRunnable(SendCheckTask parent) {
		this.parent = parent;
	}

	@Override
	public void run() {
		// There is no null check here; it relies on RecommendListener having set progressDialog
		// first.
		parent.parent.activity.progressDialog.dismiss();
		String text = parent.parent.activity.getString(R.string.recommend_fail) + "\n"
				+ parent.parent.activity.getString(R.string.reason)
				+ HttpNetwork.lastError;
		Toast.makeText(parent.parent.activity, text, Toast.LENGTH_LONG).show();
	}
}
