package com.valrevia.easytaxi.activity;

import android.widget.Button;
import android.widget.Toast;

import com.valrevia.easytaxi.R;
import com.valrevia.easytaxi.network.HttpNetwork;

/**
 * Alert task where failure to send order occurs
 */
class SendTextFailureNotifier implements Runnable {
	final SendTextCallTask outer;

	/**
	 * Creates and keeps reference to outer instance
	 */
	SendTextFailureNotifier(SendTextCallTask task) {
		this.outer = task;
	}

	@Override
	public void run() {
		Button sender;
		// Enable send button
		sender = (Button) outer.outer.findViewById(R.id.call_taxi_with_txt);
		// Runs on the UI thread via uiHandler. Re-enabling the button allows another attempt, and
		// the toast appends HttpNetwork.lastError, the last recorded reason.
		sender.setEnabled(true);

		if (outer.outer.progressDialog != null) {
			outer.outer.progressDialog.dismiss();
		}
		// Notify user with a tooltip
		Toast.makeText(
				outer.outer,
				outer.outer.getString(R.string.call_taxi_fail) + "\n"
						+ outer.outer.getString(R.string.reason)
						+ HttpNetwork.lastError, Toast.LENGTH_LONG).show();
		
		// Stay in UI.
	}
}
