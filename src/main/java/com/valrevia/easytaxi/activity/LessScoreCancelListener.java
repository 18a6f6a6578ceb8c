/*
 * Restarts the lottery screen's shake detector when the not-enough-score dialog is cancelled,
 * because the draw listener stopped it before showing that dialog.
 */
package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class LessScoreCancelListener implements DialogInterface.OnCancelListener {
	final LotteryDrawListener owner;
	LessScoreCancelListener(LotteryDrawListener owner){
		this.owner =owner;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling with back restarts the shake detector.
		this.owner.owner.shakeDetector.start();
	}
}
