/*
 * Runnable that closes the activity's loadingDialog and shows HttpNetwork.lastError as a short
 * toast. It touches views, so it must run on the main thread.
 */
package com.valrevia.easytaxi.activity;

import android.widget.Toast;

import com.valrevia.easytaxi.network.HttpNetwork;

class ShowToastTask implements Runnable {
	final UserCheckRunnable owner;

	ShowToastTask(UserCheckRunnable owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		// The activity is reached through UserCheckRunnable's owner.
		if (owner.owner.activity.loadingDialog != null)
			owner.owner.activity.loadingDialog.dismiss();
		Toast.makeText(owner.owner.activity, HttpNetwork.lastError,
				Toast.LENGTH_SHORT).show();
	}
}
