/*
 * Starts an order cancellation: it flags the request in AppConfig, shows a sending dialog and runs
 * SendOrderMessageTask on a new thread.
 */
package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class CancelOrderClickListener implements View.OnClickListener {
	final EasyTaxiActivity activity;
	
	CancelOrderClickListener(final EasyTaxiActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(final View v) {
		// When a command 707 reply later arrives, EasyTaxiHandler maps state code 5 to order state
		// 0.
		activity.stateCode = 5;
		AppConfig.cancelRequested = true;
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setMessage(activity
				.getString(R.string.sending_to_server));
		activity.progressDialog.show();
		(new Thread(new SendOrderMessageTask(this))).start();
	}
}
