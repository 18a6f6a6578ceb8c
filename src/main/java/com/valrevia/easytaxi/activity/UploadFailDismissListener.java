package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

/**
 * Click handler for ordinary dismiss
 */
class UploadFailDismissListener implements DialogInterface.OnClickListener {
	final UploadFailDialogTask outer;

	/**
	 * Creates and keeps reference to outer instance
	 */
	UploadFailDismissListener(UploadFailDialogTask task) {
		this.outer = task;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Only closes the upload warning; no retry is started from here.
		dialog.dismiss();
	}

}
