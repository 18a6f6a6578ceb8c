package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class LotteryCancelListener implements DialogInterface.OnCancelListener {
	final LotteryDrawListener owner;
	LotteryCancelListener(LotteryDrawListener owner){
		this.owner =owner;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling the dialog also restarts the shake detector.
		this.owner.owner.shakeDetector.start();
	}
}
