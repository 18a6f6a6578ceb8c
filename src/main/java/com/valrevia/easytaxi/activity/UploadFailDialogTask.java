/*
 * Posted by SendCallTaxiTask after the voice upload fails. It shows a warning alert with one OK
 * button, and UploadFailDismissListener closes the alert when that button is clicked.
 */
package com.valrevia.easytaxi.activity;

import android.app.AlertDialog;

import com.valrevia.easytaxi.R;

class UploadFailDialogTask implements Runnable {
	final SendCallTaxiTask outer;

	/**
	 * Cretes and holds reference to outer instance
	 * @param task outer instance
	 */
	UploadFailDialogTask(SendCallTaxiTask task) {
		this.outer = task;
	}

	@Override
	public void run() {
		
		// The activity is the dialog's context, and the dialog is created and shown in one chain.
		new AlertDialog.Builder(outer.outer)
		.setTitle(R.string.warning)
		.setMessage(R.string.snd_upload_fail)
		.setPositiveButton(outer.outer.getString(R.string.ok),
				new UploadFailDismissListener(this)).create().show();
	}
}
