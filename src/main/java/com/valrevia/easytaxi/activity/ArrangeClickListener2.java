/*
 * On click, shows a cancelable "sending" progress dialog on ArrangeActivity and starts a
 * UserCheckRunnable on a new thread, handing it this listener.
 */
package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.view.View;

import com.valrevia.easytaxi.R;

class ArrangeClickListener2 implements View.OnClickListener {
	final ArrangeActivity activity;

	ArrangeClickListener2(ArrangeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.progressDialog = new ProgressDialog(activity);
		activity.progressDialog.setCancelable(true);
		activity.progressDialog.setMessage(activity.getString(R.string.sending_to_server));
		activity.progressDialog.show();
		// The outcome tasks close the dialog under these names.
		activity.dialog = activity.loadingDialog = activity.progressDialog;
		new Thread(new UserCheckRunnable(this)).start();
	}
}
