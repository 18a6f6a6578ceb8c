package com.valrevia.easytaxi.activity;

import android.widget.Button;
import android.widget.Toast;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

/**
 * Alert task where failure to send order occurs
 */
class SendSndFailureNotifier implements Runnable {
	final SendSndCallTask outer;

	/**
	 * Creates and keeps reference to outer instance
	 */
	SendSndFailureNotifier(SendSndCallTask task) {
		this.outer = task;
	}

	@Override
	public void run() {
		Button sender;
		// Enable send button
		sender = (Button) outer.outer.outer.findViewById(R.id.call_taxi_with_txt);
		// Runs on the UI thread via uiHandler. The call_taxi_with_txt button is re-enabled, and
		// the toast reports HttpNetwork.lastError as the reason.
		sender.setEnabled(true);

		if (outer.outer.outer.progressDialog != null) {
			outer.outer.outer.progressDialog.dismiss();
		}
		// Notify user with a tooltip
		Toast.makeText(
				outer.outer.outer,
				outer.outer.outer.getString(R.string.call_taxi_fail) + "\n"
						+ outer.outer.outer.getString(R.string.reason)
						+ HttpNetwork.lastError, Toast.LENGTH_LONG).show();
		
		// Stay in UI.
	}
}
