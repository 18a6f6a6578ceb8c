/*
 * Button of the authorization-failure dialog: dismisses the dialog and finishes the entrance
 * activity.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class AuthFailListener implements DialogInterface.OnClickListener {
	final EntranceHandler handler;

	AuthFailListener(EntranceHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.finish();
	}
}
