/*
 * Submits a driver score: it sets state code 4, shows a sending dialog and starts ScoreSubmitTask
 * on a new thread.
 */
package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.valrevia.easytaxi.R;

class ScoreDriverClickListener implements View.OnClickListener {
	final EasyTaxiActivity activity;
	
	ScoreDriverClickListener(final EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		// With state code 4, a successful command 707 reply sets the order state to 4 in
		// EasyTaxiHandler.
		activity.stateCode = 4;
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(activity
				.getString(R.string.sending_to_server));
		activity.progressDialog.show();
		(new Thread(new ScoreSubmitTask(this))).start();
	}
}
