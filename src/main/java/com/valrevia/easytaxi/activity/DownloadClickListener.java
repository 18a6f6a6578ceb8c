/*
 * Download button of the update dialog: replaces that dialog with a cancelable progress dialog
 * that uses the activity's cancel listener, then starts fetching the APK.
 */
package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class DownloadClickListener implements DialogInterface.OnClickListener {
	final EntranceHandler handler;

	DownloadClickListener(EntranceHandler handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.progressDialog = new ProgressDialog(handler.activity);
		handler.activity.progressDialog.setCancelable(true);
		handler.activity.progressDialog.setOnCancelListener(handler.activity.cancelListener);
		handler.activity.progressDialog.setMessage(handler.activity.getString(R.string.nowworking));
		handler.activity.progressDialog.show();
		// The counters and the cancel flag are reset before startDownload because
		// ApkDownloadThread adds to downloadedBytes and stops as soon as downloadCancelled is
		// true; a stale flag would end the new download at once.
		handler.activity.downloadedBytes = 0;
		handler.activity.downloadSize = 0;
		handler.activity.downloadCancelled = false;
		handler.activity.startDownload(AppConfig.swUrl, "HaoDaChe.apk");		
	}
}
