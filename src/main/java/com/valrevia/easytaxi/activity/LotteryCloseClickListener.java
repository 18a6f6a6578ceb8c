/*
 * Dialog button handler for the lottery screen. It closes the dialog and restarts
 * ScoreLotteryActivity's shakeDetector.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class LotteryCloseClickListener implements DialogInterface.OnClickListener {
	final ScoreLotteryActivity owner;

	LotteryCloseClickListener(ScoreLotteryActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// The dialog is dismissed before detection restarts, so no shake is handled while the
		// dialog is still showing.
		owner.shakeDetector.start();
	}

}
