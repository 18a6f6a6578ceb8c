/*
 * OK button of the "not a user" alert that RechargeResultHandler shows for code 3; it only closes
 * that alert.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class DismissOnClickListener implements
		android.content.DialogInterface.OnClickListener {

	final RechargeResultHandler handler;

	DismissOnClickListener(RechargeResultHandler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
