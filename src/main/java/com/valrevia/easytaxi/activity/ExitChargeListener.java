/*
 * Negative button of ChargeHandler's failure dialog, which dismisses the dialog and then finishes
 * the activity reached through the handler.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class ExitChargeListener implements DialogInterface.OnClickListener {
	final ChargeHandler handler;
	
	ExitChargeListener(final ChargeHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		handler.activity.finish();
	}
}
