/*
 * Click handler that starts a driver rating with value 1. It clears canSend, shows a progress
 * dialog the user cannot cancel, and starts a worker thread running SendRequest1Runnable; the fail
 * or success runnable it posts later dismisses that dialog.
 */
package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class SendRequest1ClickListener implements View.OnClickListener {
	final EasyTaxiActivity activity;

	SendRequest1ClickListener(EasyTaxiActivity activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		AppConfig.canSend = false;

		// Stored on the activity because the result runnables dismiss it from there.
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setMessage(activity
				.getString(R.string.sending_to_server));
		activity.progressDialog.show();

		new Thread(new SendRequest1Runnable(this)).start();
	}
}
