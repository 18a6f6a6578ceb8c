/*
 * Dialog button handler for the lottery screen. It dismisses the dialog that was clicked and then
 * restarts ScoreLotteryActivity's shakeDetector.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class LotteryDialogCloseListener implements DialogInterface.OnClickListener {
	final ScoreLotteryActivity owner;

	LotteryDialogCloseListener(ScoreLotteryActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		owner.shakeDetector.start();
	}

}
