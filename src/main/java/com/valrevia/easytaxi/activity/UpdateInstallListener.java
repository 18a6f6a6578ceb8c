/*
 * Install-button handler for the update dialog. It replaces the dialog with a cancelable
 * horizontal progress dialog on SettingsActivity, then calls checkUpdate with AppConfig.swUrl.
 * UpdateHandler's message 1 sets this dialog's percentage, and messages 2 and 3 dismiss it.
 */
package com.valrevia.easytaxi.activity;

import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.valrevia.easytaxi.AppConfig;
import com.valrevia.easytaxi.R;

class UpdateInstallListener implements DialogInterface.OnClickListener {
	final UpdateHandler owner;

	UpdateInstallListener(UpdateHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}

		// The progress dialog is created before checkUpdate, so progress messages find a non-null
		// dialog.
		owner.owner.progressDialog = new ProgressDialog(owner.owner);
		owner.owner.progressDialog.setCancelable(true);
		owner.owner.progressDialog
				.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		// Determinate mode, because UpdateHandler reports progress as a value from 0 to 100.
		owner.owner.progressDialog.setIndeterminate(false);
		// Cancelling the progress dialog hands off to the activity's cancelListener.
		owner.owner.progressDialog
				.setOnCancelListener(owner.owner.cancelListener);
		owner.owner.progressDialog.setMessage(owner.owner.getString(R.string.nowworking));
		owner.owner.progressDialog.show();
		owner.owner
				.checkUpdate(AppConfig.swUrl);
	}

}
