/*
 * Positive button of ChargeHandler's failure dialog, which dismisses it and calls the activity's
 * queryLastChargeInfo again to retry.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class RestartChargeListener implements DialogInterface.OnClickListener {
	final ChargeHandler handler;
	
	RestartChargeListener(final ChargeHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
		handler.activity.queryLastChargeInfo();
	}
}
