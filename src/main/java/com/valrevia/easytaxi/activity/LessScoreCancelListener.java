package com.valrevia.easytaxi.activity;

import android.content.DialogInterface;

class LessScoreCancelListener implements DialogInterface.OnCancelListener {
	final LotteryDrawListener owner;
	LessScoreCancelListener(LotteryDrawListener owner){
		this.owner =owner;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		// Cancelling with back calls the shake detector's onShake again.
		this.owner.owner.shakeDetector.onShake();
	}
}
