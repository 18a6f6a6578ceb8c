/*
 * Button of the network-failure dialog: dismisses the dialog and finishes the entrance activity.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class ConnectFailListener implements DialogInterface.OnClickListener {
	final EntranceHandler handler;

	ConnectFailListener(EntranceHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		handler.activity.finish();
	}
}
