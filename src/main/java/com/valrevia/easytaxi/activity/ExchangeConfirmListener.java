/*
 * Positive-button handler for the exchange confirmation. It puts a cancelable progress dialog on
 * ScoreStoreActivity and starts ExchangeTask on a new thread. ScoreStoreHandler dismisses that
 * progress dialog when the task's result message arrives.
 */
package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.valrevia.easytaxi.R;

class ExchangeConfirmListener implements DialogInterface.OnClickListener {
	final ScoreItemClickListener owner;

	ExchangeConfirmListener(ScoreItemClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The dialog is stored on the activity before the thread starts, so the handler can always
		// find it and dismiss it.
		owner.owner.owner.progressDialog = new ProgressDialog(
				owner.owner.owner);
		owner.owner.owner.progressDialog.setCancelable(true);
		owner.owner.owner.progressDialog
				.setMessage(owner.owner.owner.getString(R.string.fetching_call_history));
		owner.owner.owner.progressDialog.show();

		// The network call stays off the UI thread, and the task reports back only through the
		// activity's handler.
		new Thread(new ExchangeTask(this)).start();
	}
}
