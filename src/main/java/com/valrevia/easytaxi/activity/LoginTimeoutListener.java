/*
 * Button of the login-timeout dialog: dismisses the dialog and finishes the entrance activity.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class LoginTimeoutListener implements DialogInterface.OnClickListener {
	final EntranceHandler handler;

	LoginTimeoutListener(EntranceHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.finish();
	}
}
