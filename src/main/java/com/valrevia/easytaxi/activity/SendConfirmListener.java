/*
 * Handles the confirm click on the send dialog. It dismisses the dialog, shows a cancelable
 * progress dialog and sets sending to true. It then starts SendSndCallTask on a new thread.
 */
package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.valrevia.easytaxi.R;

/**
 * Click handler for send ok button
 */
class SendConfirmListener implements DialogInterface.OnClickListener {
	final CallTaxiActivity outer;

	/**
	 * Creates and keeps reference to outer instance
	 */
	SendConfirmListener(CallTaxiActivity activity) {
		this.outer = activity;
	}

	/**
	 * Send order after confirming
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {

		dialog.dismiss();
		outer.progressDialog = new ProgressDialog(outer);
		outer.progressDialog.setCancelable(true);
		// Set before the worker starts, so the worker's checks see true unless the user cancels.
		outer.sending = true;
		// Cancelling clears sending, which makes the worker skip both notifiers.
		outer.progressDialog
				.setOnCancelListener(new SendProgressCancelListener(this));
		outer.progressDialog.setMessage(outer
				.getString(R.string.sending_to_server));
		outer.progressDialog.show();
		(new Thread(new SendSndCallTask(this))).start();
	}
}
