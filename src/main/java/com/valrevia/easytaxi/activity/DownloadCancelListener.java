/*
 * Sets the activity's downloadCancelled flag when the progress dialog is cancelled, so
 * ApkDownloadThread stops after its next chunk.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class DownloadCancelListener implements DialogInterface.OnCancelListener {

	final EntranceActivity activity;

	DownloadCancelListener(EntranceActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		activity.downloadCancelled = true;
	}
}
