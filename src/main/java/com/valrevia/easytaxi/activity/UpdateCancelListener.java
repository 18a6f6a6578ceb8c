/*
 * Negative-button handler for the update dialog built in UpdateHandler's case 4. It only dismisses
 * the dialog, so no download starts.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class UpdateCancelListener implements DialogInterface.OnClickListener {
	final UpdateHandler owner;

	UpdateCancelListener(UpdateHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (dialog != null) {
			dialog.dismiss();
		}
	}
}
