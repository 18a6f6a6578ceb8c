/*
 * Handles the OK button of the lottery screen's no-network dialog, resuming the shake detection
 * that the draw listener stopped so the user can shake again.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class LotteryRetryClickListener implements DialogInterface.OnClickListener {
	final LotteryDrawListener owner;
	LotteryRetryClickListener(LotteryDrawListener owner){
		this.owner = owner;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Restarts the shake detector, then closes the dialog.
		this.owner.owner.shakeDetector.start();
		dialog.dismiss();
	}

}
