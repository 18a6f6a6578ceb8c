/*
 * Only dismisses the clicked dialog; EasyTaxiHandler attaches it as the OK button of the
 * driver-arrival alert.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class DismissDialogListener2 implements DialogInterface.OnClickListener {
	final EasyTaxiHandler handler;
	
	DismissDialogListener2(final EasyTaxiHandler handler) {
		this.handler = handler;
	}
	
	@Override
	public void onClick(final DialogInterface dialog, final int which) {
		dialog.dismiss();
	}
}
