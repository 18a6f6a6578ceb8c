/*
 * Click handler that shows a non-cancelable progress dialog stored in activity.progressDialog,
 * then starts SendCheckTask on a new thread.
 */
package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.valrevia.easytaxi.R;

class RecommendListener implements View.OnClickListener {

	final EasyTaxiActivity activity;

	RecommendListener(EasyTaxiActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog = new ProgressDialog(activity);
		// The dialog cannot be cancelled, so the user waits until SendFailRunnable or
		// SendSuccessRunnable dismisses it.
		activity.progressDialog.setCancelable(false);
		activity.progressDialog.setMessage(activity.getString(R.string.sending_to_server));
		activity.progressDialog.show();
		new Thread(new SendCheckTask(this)).start();
	}
}
