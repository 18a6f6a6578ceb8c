/*
 * Dialog button handler that dismisses the dialog and then finishes RechargeDetailActivity, so
 * answering the dialog also leaves the screen.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class RechargeDismissFinishListener implements DialogInterface.OnClickListener {

	final RechargeDetailActivity	owner;

	RechargeDismissFinishListener(RechargeDetailActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		this.owner.finish();
	}

}
